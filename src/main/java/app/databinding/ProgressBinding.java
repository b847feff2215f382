/*
 * Exposes twelve views of a progress layout as public final fields, including a ProgressIndicator,
 * an AccentView and three StyledImageButton controls. The protected constructor sets up
 * ViewDataBinding with the binding component, root and local field count, then stores each view. A
 * subclass therefore only has to find the views and pass them in order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ProgressIndicator;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class ProgressBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageButton leftButton;

  @NonNull
  public final StyledImageButton rightButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final StyledImageButton menuButton;

  @NonNull
  public final RelativeLayout foregroundViewGroup;

  @NonNull
  public final AccentView accentView;

  @NonNull
  public final StyledTextView valueText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final ProgressIndicator progressIndicator;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final LinearLayout taskContainer;

  /**
   * Arguments are stored without null checks. leftButton, rightButton and menuButton share one
   * type, as do labelText and percentText, and detailLayout and taskContainer, so a subclass that
   * swaps them still compiles but binds the wrong view.
   */
  protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageButton leftButton, StyledImageButton rightButton, FrameLayout frameLayout,
      TextView labelText, StyledImageButton menuButton, RelativeLayout foregroundViewGroup,
      AccentView accentView, StyledTextView valueText, LinearLayout detailLayout,
      ProgressIndicator progressIndicator, TextView percentText, LinearLayout taskContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.frameLayout = frameLayout;
    this.labelText = labelText;
    this.menuButton = menuButton;
    this.foregroundViewGroup = foregroundViewGroup;
    this.accentView = accentView;
    this.valueText = valueText;
    this.detailLayout = detailLayout;
    this.progressIndicator = progressIndicator;
    this.percentText = percentText;
    this.taskContainer = taskContainer;
  }
}
