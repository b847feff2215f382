/*
 * Holds references to the views of a layout with a DrawerLayout, left and right layouts, a list,
 * an image viewer and several buttons, plus a nested NavListBinding. A protected constructor
 * passes the root, binding component and local field count to ViewDataBinding and stores each
 * remaining argument in the field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public abstract class FilterDrawerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final ImageButton navButton;

  /**
   * This field is named appDrawerLayout, unlike the drawerLayout field of ActivityMainBinding. The
   * two classes share no base besides ViewDataBinding.
   */
  @NonNull
    public final DrawerLayout appDrawerLayout;

  @NonNull
    public final LinearLayout leftLayout;

  @NonNull
    public final StyledImageButton addButton;

  @NonNull
    public final StyledImageButton collapseAllButton;

  @NonNull
    public final StyledImageButton completedButton;

  @NonNull
    public final ImageViewer expandedImageView;

  @NonNull
    public final StyledImageButton expandAllButton;

  @NonNull
    public final FrameLayout imageContainer;

  /**
   * This field holds a nested binding rather than a View, so it has dirty state of its own,
   * separate from this binding's.
   */
  @NonNull
    public final NavListBinding navList;

  @NonNull
    public final RelativeLayout rightLayout;

  @NonNull
    public final HeightRestrictedRecyclerView recyclerView;

  @NonNull
    public final StyledImageButton openButton;

  /**
   * The view arguments are positional. Neighbours of the same type, such as the five
   * StyledImageButtons, can be swapped without a compile error.
   */
  protected FilterDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton navButton, DrawerLayout appDrawerLayout, LinearLayout leftLayout,
      StyledImageButton addButton, StyledImageButton collapseAllButton, StyledImageButton completedButton,
      ImageViewer expandedImageView, StyledImageButton expandAllButton, FrameLayout imageContainer,
      NavListBinding navList, RelativeLayout rightLayout,
      HeightRestrictedRecyclerView recyclerView, StyledImageButton openButton) {
    // Every field is final and set once below, so the references cannot change for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.navButton = navButton;
    this.appDrawerLayout = appDrawerLayout;
    this.leftLayout = leftLayout;
    this.addButton = addButton;
    this.collapseAllButton = collapseAllButton;
    this.completedButton = completedButton;
    this.expandedImageView = expandedImageView;
    this.expandAllButton = expandAllButton;
    this.imageContainer = imageContainer;
    this.navList = navList;
    this.rightLayout = rightLayout;
    this.recyclerView = recyclerView;
    this.openButton = openButton;
  }
}
