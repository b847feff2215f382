/*
 * Holds nine view references for a layout with title and message texts, a name field, clear and
 * emoji buttons, and add and cancel buttons. They are stored by a protected constructor after
 * ViewDataBinding receives the root, binding component and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class TextEntryDialogBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final StyledButton addButton;

  @NonNull
    public final StyledWhiteImageButton cancelButton;

  @NonNull
    public final TextView titleText;

  @NonNull
    public final RelativeLayout topLayout;

  @NonNull
    public final RelativeLayout bottomLayout;

  @NonNull
    public final StyledEditText nameEdit;

  @NonNull
    public final StyledImageButton clearButton;

  @NonNull
    public final TextView messageText;

  @NonNull
    public final StyledImageButton emojiButton;

  /**
   * titleText and messageText are both TextViews, and topLayout and bottomLayout are both
   * RelativeLayouts, so either pair can be passed in swapped order without a compile error.
   */
  protected TextEntryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledButton addButton, StyledWhiteImageButton cancelButton, TextView titleText,
      RelativeLayout topLayout, RelativeLayout bottomLayout, StyledEditText nameEdit,
      StyledImageButton clearButton, TextView messageText, StyledImageButton emojiButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.nameEdit = nameEdit;
    this.clearButton = clearButton;
    this.messageText = messageText;
    this.emojiButton = emojiButton;
  }
}
