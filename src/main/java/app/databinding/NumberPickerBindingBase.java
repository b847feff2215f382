/*
 * Gives direct access to a layout of three number pickers, five labels and a save button as public
 * final fields, set once by a concrete subclass through the protected constructor. The subclass
 * chooses which view goes to which parameter, so each field holds whatever that subclass passes in
 * that position.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledNumberPicker;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class NumberPickerBindingBase extends ViewDataBinding {

    public final StyledNumberPicker firstPicker;

    public final StyledTextView firstLabel;

    public final StyledNumberPicker secondPicker;

    public final StyledTextView secondLabel;

    public final StyledNumberPicker thirdPicker;

    public final StyledTextView thirdLabel;

    public final StyledTextView fourthLabel;

    public final StyledTextView fifthLabel;

    public final StyledImageButton saveButton;

    /**
     * The parameters list each picker followed by a label, then two more labels and the button;
     * the fields are assigned after the ViewDataBinding constructor returns, cannot be reassigned,
     * and keep a null argument as null.
     */
    protected NumberPickerBindingBase(Object bindingComponent, View root, int localFieldCount
            , StyledNumberPicker firstPicker
            , StyledTextView firstLabel
            , StyledNumberPicker secondPicker
            , StyledTextView secondLabel
            , StyledNumberPicker thirdPicker
            , StyledTextView thirdLabel
            , StyledTextView fourthLabel
            , StyledTextView fifthLabel
            , StyledImageButton saveButton
    ) {
        super(bindingComponent, root, localFieldCount);

        this.firstPicker = firstPicker;
        this.firstLabel = firstLabel;
        this.secondPicker = secondPicker;
        this.secondLabel = secondLabel;
        this.thirdPicker = thirdPicker;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.saveButton = saveButton;
    }
}
