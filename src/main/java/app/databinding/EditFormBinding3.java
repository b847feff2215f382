package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

/**
 * Holds the views of the edit form; subclasses supply the views by position.
 */
public abstract class EditFormBinding3 extends ViewDataBinding {
    public final StyledEditText nameInput;
    public final LinearLayout fieldContainer;
    public final StyledEditText emailInput;
    public final StyledImageButton clearButton;
    public final View divider;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final TextView label;
    public final StyledEditText noteInput;
    public final StyledButton saveButton;

    /**
     * The three StyledEditText arguments share one type, so their order is checked only at runtime
     * by what appears on screen.
     */
    protected EditFormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            StyledEditText nameInput, LinearLayout fieldContainer, StyledEditText emailInput,
            StyledImageButton clearButton, View divider, RelativeLayout leftLayout,
            RelativeLayout rightLayout, TextView label, StyledEditText noteInput,
            StyledButton saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.fieldContainer = fieldContainer;
        this.emailInput = emailInput;
        this.clearButton = clearButton;
        this.divider = divider;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.label = label;
        this.noteInput = noteInput;
        this.saveButton = saveButton;
    }
}
