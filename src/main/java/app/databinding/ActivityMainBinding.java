package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.CollectionView;
import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.items.RecursiveView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Abstract holder of the main layout's views. The constructor stores each view as a final field,
 * so fields are fixed once the object is built.
 */
public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final ImageButton backButton;

  @NonNull
    public final StyledImageButton menuButton;

  @NonNull
    public final StyledTitleTextView titleText;

  @NonNull
    public final DrawerLayout drawerLayout;

  @NonNull
    public final StyledTitleTextView subtitleText;

  @NonNull
    public final StyledImageButton addButton;

  @NonNull
    public final StyledImageButton editButton;

  @NonNull
    public final CollectionView collectionView;

  @NonNull
    public final StyledButton saveButton;

  @NonNull
    public final StyledImageButton deleteButton;

  @NonNull
    public final StyledImageButton shareButton;

  @NonNull
    public final LinearLayout contentLayout;

  @NonNull
    public final StyledImageButton closeButton;

  @NonNull
    public final RelativeLayout emptyLayout;

  @NonNull
    public final ImageViewer imageViewer;

  @NonNull
    public final StyledImageButton filterButton;

  @NonNull
    public final LinearLayout bottomLayout;

  @NonNull
    public final RelativeLayout toolbarLayout;

  @NonNull
    public final HeightRestrictedRecyclerView recyclerView;

  @NonNull
    public final StyledTextView counterText;

  @NonNull
    public final FrameLayout fragmentContainer;

  @NonNull
    public final RelativeLayout headerLayout;

  @NonNull
    public final StyledWhiteImageButton startButton;

  @NonNull
    public final StyledWhiteImageButton stopButton;

  @NonNull
    public final NavListBinding navList;

  @NonNull
    public final StyledButton confirmButton;

  @NonNull
    public final RelativeLayout footerLayout;

  @NonNull
    public final StyledWhiteImageButton resetButton;

  @NonNull
    public final RecursiveView treeView;

  @NonNull
    public final StyledWhiteImageButton sortButton;

  @NonNull
    public final LinearLayout listLayout;

  @NonNull
    public final StyledImageButton moreButton;

  /**
   * Parameters are positional. A subclass must pass the views in exactly this order, and the
   * compiler catches only type mismatches, not two swapped views of the same type.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, StyledImageButton menuButton, StyledTitleTextView titleText,
      DrawerLayout drawerLayout, StyledTitleTextView subtitleText, StyledImageButton addButton,
      StyledImageButton editButton, CollectionView collectionView, StyledButton saveButton,
      StyledImageButton deleteButton, StyledImageButton shareButton, LinearLayout contentLayout,
      StyledImageButton closeButton, RelativeLayout emptyLayout, ImageViewer imageViewer,
      StyledImageButton filterButton, LinearLayout bottomLayout, RelativeLayout toolbarLayout,
      HeightRestrictedRecyclerView recyclerView, StyledTextView counterText,
      FrameLayout fragmentContainer, RelativeLayout headerLayout, StyledWhiteImageButton startButton,
      StyledWhiteImageButton stopButton, NavListBinding navList, StyledButton confirmButton,
      RelativeLayout footerLayout, StyledWhiteImageButton resetButton, RecursiveView treeView,
      StyledWhiteImageButton sortButton, LinearLayout listLayout, StyledImageButton moreButton) {
    // The local field count goes up unchanged. The subclass passes 1 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.titleText = titleText;
    this.drawerLayout = drawerLayout;
    this.subtitleText = subtitleText;
    this.addButton = addButton;
    this.editButton = editButton;
    this.collectionView = collectionView;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.emptyLayout = emptyLayout;
    this.imageViewer = imageViewer;
    this.filterButton = filterButton;
    this.bottomLayout = bottomLayout;
    this.toolbarLayout = toolbarLayout;
    this.recyclerView = recyclerView;
    this.counterText = counterText;
    this.fragmentContainer = fragmentContainer;
    this.headerLayout = headerLayout;
    this.startButton = startButton;
    this.stopButton = stopButton;
    // navList is a nested binding rather than a View. Its owner's invalidateAll(), hasPendingBindings() and executeBindings() delegate to it.
    this.navList = navList;
    this.confirmButton = confirmButton;
    this.footerLayout = footerLayout;
    this.resetButton = resetButton;
    this.treeView = treeView;
    this.sortButton = sortButton;
    this.listLayout = listLayout;
    this.moreButton = moreButton;
  }
}
