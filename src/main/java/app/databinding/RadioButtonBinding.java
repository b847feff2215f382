/*
 * Holds the single StyledGradientRadioButton of its layout, set once by the protected constructor
 * after the base arguments reach ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import de.garbelio.trackmytime.view.StyledGradientRadioButton;

public abstract class RadioButtonBinding extends androidx.databinding.ViewDataBinding {
    public final StyledGradientRadioButton radioButton;

    protected RadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StyledGradientRadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }
}
