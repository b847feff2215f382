/*
 * Holds final references to seven views: a FrameLayout, a RelativeLayout, an AccentView, an action
 * button, a ProgressIndicator, a status TextView and a button LinearLayout. A subclass constructor
 * stores them once.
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

public abstract class ProgressRowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout foregroundViewGroup;

  @NonNull
  public final AccentView accentView;

  @NonNull
  public final StyledImageButton actionButton;

  @NonNull
  public final ProgressIndicator progressIndicator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout buttonLayout;

  protected ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, RelativeLayout foregroundViewGroup, AccentView accentView,
      StyledImageButton actionButton, ProgressIndicator progressIndicator, TextView statusText,
      LinearLayout buttonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.foregroundViewGroup = foregroundViewGroup;
    this.accentView = accentView;
    this.actionButton = actionButton;
    this.progressIndicator = progressIndicator;
    this.statusText = statusText;
    this.buttonLayout = buttonLayout;
  }
}
