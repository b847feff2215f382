/*
 * Holds final references to the thirteen views of a card layout. There are four StyledImageViews,
 * three StyledImageButtons, a title view, an AccentView, a separator, and body, footer and root
 * layouts. A subclass constructor sets them once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledImageView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class TitledCardBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageView thumbnail;

  @NonNull
  public final StyledImageView iconImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final StyledImageButton actionButton;

  @NonNull
  public final StyledImageView badgeImage;

  @NonNull
  public final LinearLayout bodyLayout;

  @Nullable
  public final StyledImageButton leftButton;

  @Nullable
  public final StyledImageButton rightButton;

  @NonNull
  public final View separator;

  @NonNull
  public final StyledTitleTextView titleView;

  @Nullable
  public final LinearLayout footerLayout;

  @NonNull
  public final StyledImageView logoImage;

  @NonNull
  public final AccentView accentView;

  /**
   * Parameters follow field order. Four share the type StyledImageView and three the type
   * StyledImageButton, so swapping two of the same type still compiles and fills the wrong field.
   */
  protected TitledCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageView thumbnail, StyledImageView iconImage, RelativeLayout rootLayout,
      StyledImageButton actionButton, StyledImageView badgeImage, LinearLayout bodyLayout,
      StyledImageButton leftButton, StyledImageButton rightButton, View separator,
      StyledTitleTextView titleView, LinearLayout footerLayout, StyledImageView logoImage,
      AccentView accentView) {
    // ViewDataBinding receives the component, the root and the observed-field count before any
    // view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.badgeImage = badgeImage;
    this.bodyLayout = bodyLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.separator = separator;
    this.titleView = titleView;
    this.footerLayout = footerLayout;
    this.logoImage = logoImage;
    this.accentView = accentView;
  }
}
