/*
 * Pairs one ImageView with one StyledGradientRadioButton for a color choice. It stores both in
 * public final fields once the ViewDataBinding constructor has run with the given component, root
 * and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import de.garbelio.trackmytime.view.StyledGradientRadioButton;

public abstract class ColorChoiceBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageView colorImage;
    public final StyledGradientRadioButton colorRadio;


    protected ColorChoiceBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView colorImage
        , StyledGradientRadioButton colorRadio
        ) {
        super(bindingComponent, root, localFieldCount);
        this.colorImage = colorImage;
        this.colorRadio = colorRadio;
    }

}
