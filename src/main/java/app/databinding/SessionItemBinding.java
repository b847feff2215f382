/*
 * Abstract base holding seven views of a session row. They are the date and time texts, a comment
 * button with its count hint, a comments container, and two RelativeLayouts for the foreground and
 * the second row. The constructor only stores its arguments in final fields, so every view
 * reference is fixed for the life of the binding and a subclass must map each one from the layout
 * before calling it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class SessionItemBinding extends ViewDataBinding {
  @NonNull
  public final StyledTextView dateText;

  @NonNull
  public final RelativeLayout foregroundViewGroup;

  @NonNull
  public final StyledImageButton commentButton;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final CountHint commentCountView;

  /**
   * Subclasses must pass views in this order: commentsContainer first and commentButton last. foregroundViewGroup and
   * rowTwo share a type, so swapping them compiles silently.
   */
  protected SessionItemBinding(Object component, View root, int fieldCount,
      LinearLayout commentsContainer, CountHint commentCountView, StyledTextView dateText,
      StyledTitleTextView timeText, RelativeLayout foregroundViewGroup, RelativeLayout rowTwo,
      StyledImageButton commentButton) {
    // The superclass constructor runs first, so ViewDataBinding records root and fieldCount before
    // any view field is assigned.
    super(component, root, fieldCount);
    this.commentsContainer = commentsContainer;
    this.commentCountView = commentCountView;
    this.dateText = dateText;
    this.timeText = timeText;
    this.foregroundViewGroup = foregroundViewGroup;
    this.rowTwo = rowTwo;
    this.commentButton = commentButton;
  }

  @NonNull
  public final LinearLayout commentsContainer;

  @NonNull
  public final StyledTitleTextView timeText;
}
