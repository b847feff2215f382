/*
 * Holds final references to the ten views of an edit form: four buttons, three RelativeLayouts, a
 * StyledEditText, a LinearLayout button row and a message TextView. A subclass passes them in
 * once, and callers then read them directly without looking views up. The constructor first hands
 * the binding component, the root and the observed-field count to ViewDataBinding, then stores
 * each view unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class EditFormBinding2 extends ViewDataBinding {
  @NonNull
  public final StyledWhiteImageButton closeButton;

  @NonNull
  public final StyledImageButton backButton;

  @NonNull
  public final StyledButton confirmButton;

  @NonNull
  public final StyledImageButton deleteButton;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final StyledEditText inputText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView messageText;

  protected EditFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      StyledWhiteImageButton closeButton, StyledImageButton backButton,
      StyledButton confirmButton, StyledImageButton deleteButton, RelativeLayout topLayout,
      RelativeLayout middleLayout, RelativeLayout bottomLayout, StyledEditText inputText,
      LinearLayout buttonRow, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.deleteButton = deleteButton;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.inputText = inputText;
    this.buttonRow = buttonRow;
    this.messageText = messageText;
  }
}
