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

/**
 * Abstract holder of the filter drawer views. All fields are final and set once in the
 * constructor.
 */
public abstract class FilterDrawerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final ImageButton navButton;

  @NonNull
    public final DrawerLayout drawerLayout;

  @NonNull
    public final LinearLayout leftLayout;

  @NonNull
    public final StyledImageButton firstButton;

  @NonNull
    public final StyledImageButton secondButton;

  @NonNull
    public final StyledImageButton thirdButton;

  @NonNull
    public final ImageViewer imageViewer;

  @NonNull
    public final StyledImageButton fourthButton;

  @NonNull
    public final FrameLayout frameLayout;

  @NonNull
    public final NavListBinding navList;

  @NonNull
    public final RelativeLayout rightLayout;

  @NonNull
    public final HeightRestrictedRecyclerView recyclerView;

  /**
   * The view arguments are positional. Neighbours of the same type, such as the four
   * StyledImageButtons, can be swapped without a compile error.
   */
  protected FilterDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton navButton, DrawerLayout drawerLayout, LinearLayout leftLayout,
      StyledImageButton firstButton, StyledImageButton secondButton, StyledImageButton thirdButton,
      ImageViewer imageViewer, StyledImageButton fourthButton, FrameLayout frameLayout,
      NavListBinding navList, RelativeLayout rightLayout,
      HeightRestrictedRecyclerView recyclerView) {
    // The local field count is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.navButton = navButton;
    this.drawerLayout = drawerLayout;
    this.leftLayout = leftLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.imageViewer = imageViewer;
    this.fourthButton = fourthButton;
    this.frameLayout = frameLayout;
    // navList is a nested binding, not a View.
    this.navList = navList;
    this.rightLayout = rightLayout;
    this.recyclerView = recyclerView;
  }
}
