/*
 * Exposes the views of an edit form, including three text inputs, a colour button and preview, and
 * a submit button, as final fields that a subclass constructor sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public abstract class EditFormBinding3 extends ViewDataBinding {
    public final StyledEditText barcodeInput;
    public final LinearLayout fieldContainer;
    public final StyledEditText brandInput;
    public final StyledImageButton colorButton;
    /**
     * The plain View type lets any view serve as the colour preview.
     */
    public final View colorPreview;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final TextView label;
    public final StyledEditText nameInput;
    public final StyledButton submitButton;

    /**
     * Each argument goes to the field of the same name, and the first three go to ViewDataBinding.
     * barcodeInput, brandInput and nameInput share a type, so passing them out of order still
     * compiles but binds the wrong input.
     */
    protected EditFormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            StyledEditText barcodeInput, LinearLayout fieldContainer, StyledEditText brandInput,
            StyledImageButton colorButton, View colorPreview, RelativeLayout leftLayout,
            RelativeLayout rightLayout, TextView label, StyledEditText nameInput,
            StyledButton submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeInput = barcodeInput;
        this.fieldContainer = fieldContainer;
        this.brandInput = brandInput;
        this.colorButton = colorButton;
        this.colorPreview = colorPreview;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.label = label;
        this.nameInput = nameInput;
        this.submitButton = submitButton;
    }
}
