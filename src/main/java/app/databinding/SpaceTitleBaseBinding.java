/*
 * Holds final references to a spacer and a title text view. A subclass supplies them through the
 * protected constructor after ViewDataBinding receives the binding component, root and local field
 * count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SpaceTitleBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTitleTextView titleText;

    protected SpaceTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Space spacer
        , de.garbelio.trackmytime.view.style.StyledTitleTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.titleText = titleText;
    }
}
