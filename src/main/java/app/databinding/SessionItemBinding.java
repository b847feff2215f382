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

/**
 * Base binding for a session row. Some fields are declared after the constructor but are still
 * final and assigned in it.
 */
public abstract class SessionItemBinding extends ViewDataBinding {
  @NonNull
  public final StyledTextView label;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final StyledImageButton menuButton;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final CountHint countHint;

  /**
   * Subclasses must pass views in this order: container first and menuButton last. rowOne and
   * rowTwo share a type, so swapping them compiles silently.
   */
  protected SessionItemBinding(Object component, View root, int fieldCount,
      LinearLayout container, CountHint countHint, StyledTextView label,
      StyledTitleTextView titleText, RelativeLayout rowOne, RelativeLayout rowTwo,
      StyledImageButton menuButton) {
    super(component, root, fieldCount);
    this.container = container;
    this.countHint = countHint;
    this.label = label;
    this.titleText = titleText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.menuButton = menuButton;
  }

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final StyledTitleTextView titleText;
}
