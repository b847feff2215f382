/*
 * Holds final, typed references to the views of a checkbox row layout, received from a subclass
 * that located them. The protected constructor passes the binding component, root and local field
 * count to ViewDataBinding before storing the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckboxBaseBinding extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledCheckBox firstCheckBox;
    @NonNull
    public final android.widget.LinearLayout row;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledCheckBox secondCheckBox;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton actionButton;

    /**
     * firstCheckBox and secondCheckBox share a type and are assigned by position, so swapping
     * those two arguments compiles but exchanges the fields.
     */
    protected CheckboxBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledCheckBox firstCheckBox
        , android.widget.LinearLayout row
        , android.widget.RelativeLayout container
        , de.garbelio.trackmytime.view.style.StyledCheckBox secondCheckBox
        , de.garbelio.trackmytime.view.style.StyledButton actionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.row = row;
        this.container = container;
        this.secondCheckBox = secondCheckBox;
        this.actionButton = actionButton;
    }
}
