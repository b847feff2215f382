/*
 * Holds direct references to the views of a main screen layout, plus one nested binding, so
 * callers reach each widget through a final field instead of looking it up by id. The protected
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores its 32 remaining arguments, one per field. ActivityMainBindingImpl supplies those
 * arguments by casting the slots that ViewDataBinding.mapBindings() fills, so the order of its
 * super call must match the parameter order here.
 */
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

public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final ImageButton collapseItemsButton;

  @NonNull
    public final StyledImageButton collapseGroupsButton;

  @NonNull
    public final StyledTitleTextView titleText;

  /**
   * In ActivityMainBindingImpl this field receives slot 0, and it is the view whose tag that
   * constructor clears before calling setRootTag().
   */
  @NonNull
    public final DrawerLayout drawerLayout;

  @NonNull
    public final StyledTitleTextView groupsTitle;

  @NonNull
    public final StyledImageButton addButton;

  @NonNull
    public final StyledImageButton addCategoryButton;

  @NonNull
    public final CollectionView collectionView;

  @NonNull
    public final StyledButton startEmptyButton;

  @NonNull
    public final StyledImageButton expandItemsButton;

  @NonNull
    public final StyledImageButton showTreeButton;

  @NonNull
    public final LinearLayout collectionsContent;

  @NonNull
    public final StyledImageButton closeSortButton;

  @NonNull
    public final RelativeLayout orchestrator;

  @NonNull
    public final ImageViewer expandedImageView;

  @NonNull
    public final StyledImageButton filterButton;

  @NonNull
    public final LinearLayout bottomLayout;

  @NonNull
    public final RelativeLayout expandAllWrapper;

  @NonNull
    public final HeightRestrictedRecyclerView recyclerView;

  /**
   * Filled from slot 4, which ActivityMainBindingImpl assigns to R.id.counter_text, so the view
   * with that id ends up here.
   */
  @NonNull
    public final StyledTextView counterText;

  @NonNull
    public final FrameLayout imageContainer;

  @NonNull
    public final RelativeLayout expandCollectionsArea;

  @NonNull
    public final StyledWhiteImageButton moveUpButton;

  @NonNull
    public final StyledWhiteImageButton moveDownButton;

  /**
   * This field holds a binding object, not a View. The subclass fills it from slot 1, which its
   * sIncludes reserves for the included nav_list layout.
   */
  @NonNull
    public final NavListBinding navList;

  @NonNull
    public final StyledButton createDefaultButton;

  @NonNull
    public final RelativeLayout footerLayout;

  @NonNull
    public final StyledWhiteImageButton expandGroupsButton;

  @NonNull
    public final RecursiveView treeView;

  @NonNull
    public final StyledWhiteImageButton sortButton;

  @NonNull
    public final LinearLayout sortPopup;

  @NonNull
    public final StyledImageButton moreButton;

  /**
   * The first three arguments go straight to ViewDataBinding. Each remaining argument is stored
   * once in the field of the same name, and the fields are final, so the references cannot be
   * replaced after construction.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton collapseItemsButton, StyledImageButton collapseGroupsButton, StyledTitleTextView titleText,
      DrawerLayout drawerLayout, StyledTitleTextView groupsTitle, StyledImageButton addButton,
      StyledImageButton addCategoryButton, CollectionView collectionView, StyledButton startEmptyButton,
      StyledImageButton expandItemsButton, StyledImageButton showTreeButton, LinearLayout collectionsContent,
      StyledImageButton closeSortButton, RelativeLayout orchestrator, ImageViewer expandedImageView,
      StyledImageButton filterButton, LinearLayout bottomLayout, RelativeLayout expandAllWrapper,
      HeightRestrictedRecyclerView recyclerView, StyledTextView counterText,
      FrameLayout imageContainer, RelativeLayout expandCollectionsArea, StyledWhiteImageButton moveUpButton,
      StyledWhiteImageButton moveDownButton, NavListBinding navList, StyledButton createDefaultButton,
      RelativeLayout footerLayout, StyledWhiteImageButton expandGroupsButton, RecursiveView treeView,
      StyledWhiteImageButton sortButton, LinearLayout sortPopup, StyledImageButton moreButton) {
    // _localFieldCount is passed through unchanged. ActivityMainBindingImpl gives 1 here, while
    // the other bindings in this package pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.collapseItemsButton = collapseItemsButton;
    this.collapseGroupsButton = collapseGroupsButton;
    this.titleText = titleText;
    this.drawerLayout = drawerLayout;
    this.groupsTitle = groupsTitle;
    this.addButton = addButton;
    this.addCategoryButton = addCategoryButton;
    this.collectionView = collectionView;
    this.startEmptyButton = startEmptyButton;
    this.expandItemsButton = expandItemsButton;
    this.showTreeButton = showTreeButton;
    this.collectionsContent = collectionsContent;
    this.closeSortButton = closeSortButton;
    this.orchestrator = orchestrator;
    this.expandedImageView = expandedImageView;
    this.filterButton = filterButton;
    this.bottomLayout = bottomLayout;
    this.expandAllWrapper = expandAllWrapper;
    this.recyclerView = recyclerView;
    this.counterText = counterText;
    this.imageContainer = imageContainer;
    this.expandCollectionsArea = expandCollectionsArea;
    this.moveUpButton = moveUpButton;
    this.moveDownButton = moveDownButton;
    // navList is a nested binding rather than a View. Its owner's invalidateAll(), hasPendingBindings() and executeBindings() delegate to it.
    this.navList = navList;
    this.createDefaultButton = createDefaultButton;
    this.footerLayout = footerLayout;
    this.expandGroupsButton = expandGroupsButton;
    this.treeView = treeView;
    this.sortButton = sortButton;
    this.sortPopup = sortPopup;
    this.moreButton = moreButton;
  }
}
