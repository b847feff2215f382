/*
 * Holds the views of an input-field layout as public final fields: a close button, label and hint
 * texts, the edit text, its input layout and a RelativeLayout container. All are assigned once in
 * the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledTextInputEditText;
import de.garbelio.trackmytime.view.style.StyledTextInputLayout;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class InputFieldBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final StyledTextView labelText;
    public final StyledTextInputEditText inputEdit;
    public final StyledTextInputLayout inputLayout;
    public final RelativeLayout rootLayout;
    public final StyledTextView hintText;
    /**
     * Assigns the parameters by position. labelText and hintText share a type, so a subclass
     * passing them in swapped order would still compile.
     */
    protected InputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton closeButton, StyledTextView labelText, StyledTextInputEditText inputEdit,
        StyledTextInputLayout inputLayout, RelativeLayout rootLayout, StyledTextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.labelText = labelText;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.rootLayout = rootLayout;
        this.hintText = hintText;
    }
}
