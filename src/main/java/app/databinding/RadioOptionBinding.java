/*
 * Holds the single StyledTextView of a layout as a public final field, set once by a subclass
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;

public abstract class RadioOptionBinding extends androidx.databinding.ViewDataBinding{

    //bindings
    public final de.garbelio.trackmytime.view.style.StyledTextView labelText;

    protected RadioOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledTextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }

}
