/*
 * Stores the comment editor's views as final fields that a subclass finds, casts and passes in, in
 * this parameter order. Callers then use the fields directly instead of looking views up. Each
 * field is set once in the constructor and cannot be reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

/**
 * Binding for the comment editor (dlg_comment_edit): the text field, the row of the comment's
 * images and the confirm, pick and camera buttons.
 */
public abstract class CommentEditBinding extends ViewDataBinding {
    @NonNull
    public final StyledEditText inputText;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final StyledButton commentConfirmButton;
    @NonNull
    public final StyledImageButton commentPickImageButton;
    @NonNull
    public final StyledImageButton commentAddImageButton;

    protected CommentEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledEditText inputText
        , LinearLayout buttonRow
        , StyledButton commentConfirmButton
        , StyledImageButton commentPickImageButton
        , StyledImageButton commentAddImageButton) {
        // _localFieldCount is the number of observable fields the binding watches; the shown
        // subclass passes 0. The superclass must be set up before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.buttonRow = buttonRow;
        this.commentConfirmButton = commentConfirmButton;
        this.commentPickImageButton = commentPickImageButton;
        this.commentAddImageButton = commentAddImageButton;
    }
}
