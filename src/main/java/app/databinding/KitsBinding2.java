/*
 * Holds final references to nine views: two LinearLayouts, two RelativeLayouts, two TextViews, an
 * add button, a more button and a KitsView. A subclass constructor sets them once, so callers
 * reach them without any lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.KitsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class KitsBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final StyledWhiteImageButton moreButton;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final KitsView kitsView;

  /**
   * Parameters arrive in field order. The ViewDataBinding constructor runs first with the
   * component, the root and the local field count. Each view is then stored unchanged, and the
   * final fields are never reassigned.
   */
  protected KitsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageButton addButton, StyledWhiteImageButton moreButton,
      LinearLayout listLayout, RelativeLayout headerLayout, RelativeLayout contentLayout,
      TextView titleText, TextView subtitleText, KitsView kitsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.addButton = addButton;
    this.moreButton = moreButton;
    this.listLayout = listLayout;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.kitsView = kitsView;
  }
}
