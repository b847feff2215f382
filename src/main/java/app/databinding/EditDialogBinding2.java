/*
 * Holds final references to the views of an edit dialog layout: title and message texts, an error
 * text, two text inputs, a close button, a save button, a button bar and a form container. A
 * subclass resolves the views and calls the protected constructor, which forwards the first three
 * arguments to ViewDataBinding and stores the rest in the matching fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledTextInputEditText;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class EditDialogBinding2 extends ViewDataBinding {


    public final StyledButton saveButton;


    public final LinearLayout buttonBar;


    public final RelativeLayout formContainer;


    public final StyledEditText inputEdit;


    public final StyledTextInputEditText textInput;


    public final StyledTextView titleText;


    public final StyledWhiteImageButton closeButton;


    public final StyledTextView messageText;


    public final TextView errorText;


    /**
     * Several parameters share a type, such as the two StyledTextViews and the two layouts. A
     * mix-up in the order a subclass passes them would still compile and would bind the wrong
     * views.
     */
    protected EditDialogBinding2(Object bindingComponent, View root, int localFieldCount, StyledButton saveButton, LinearLayout buttonBar, RelativeLayout formContainer, StyledEditText inputEdit, StyledTextInputEditText textInput, StyledTextView titleText, StyledWhiteImageButton closeButton, StyledTextView messageText, TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.buttonBar = buttonBar;
        this.formContainer = formContainer;
        this.inputEdit = inputEdit;
        this.textInput = textInput;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.errorText = errorText;
    }
}
