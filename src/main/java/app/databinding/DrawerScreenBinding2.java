/*
 * Holds final references to a drawer screen: 32 views plus one included NavListBinding, from the
 * DrawerLayout and its toolbar, header, footer and overlay layouts down to the individual buttons.
 * A subclass maps the inflated tree, casts each view and passes them all through the single
 * constructor. The constructor forwards the component, root and local field count to
 * ViewDataBinding and stores every argument once. The fields are final, so the set of views is
 * fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.HeightRestrictedGridView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.PaintSetsView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class DrawerScreenBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageButton sortButton;

    @NonNull
    public final StyledTitleTextView titleText;

    @NonNull
    public final StyledImageButton shareButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final PaintSetsView paintSetsView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final StyledImageButton startButton;

    @NonNull
    public final HeightRestrictedGridView gridView;

    @NonNull
    public final StyledTextView emptyText;

    @NonNull
    public final ImageButton settingsButton;

    @NonNull
    public final ImageButton searchButton;

    @NonNull
    public final StyledImageButton resetButton;

    @NonNull
    public final ImageViewer imageViewer;

    @NonNull
    public final StyledSearchView searchView;

    @NonNull
    public final StyledImageButton stopButton;

    @NonNull
    public final StyledImageButton helpButton;

    @NonNull
    public final ImageButton deleteButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final StyledImageButton zoomButton;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final StyledImageButton exportButton;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final StyledImageButton filterButton;

    @NonNull
    public final StyledTitleTextView subtitleText;

    @NonNull
    public final StyledImageButton refreshButton;

    @NonNull
    public final ImageButton addButton;

    /**
     * Unlike the other fields, this holds a whole child binding rather than a view, and it keeps
     * its own dirty state. Whatever drives this binding has to pass invalidation and rebinding on
     * to it, as DrawerScreenBindingImpl does.
     */
    @NonNull
    public final NavListBinding navList;

    /**
     * The 33 arguments follow an order unrelated to the field order, and many share a type: nine
     * are StyledImageButton, eight are ImageButton, three are RelativeLayout, three are
     * LinearLayout and two are StyledTitleTextView. Two arguments of the same type that are
     * swapped still compile and silently wire a view to the wrong field, so a caller must match
     * arguments to parameters by name.
     */
    protected DrawerScreenBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull LinearLayout bottomLayout, @NonNull ImageButton sortButton,
        @NonNull ImageButton addButton, @NonNull StyledImageButton helpButton,
        @NonNull StyledTitleTextView titleText, @NonNull DrawerLayout drawerLayout,
        @NonNull ImageButton deleteButton, @NonNull StyledTitleTextView subtitleText,
        @NonNull StyledImageButton filterButton, @NonNull StyledImageButton exportButton,
        @NonNull StyledImageButton refreshButton, @NonNull StyledImageButton startButton,
        @NonNull StyledImageButton shareButton, @NonNull LinearLayout footerLayout,
        @NonNull StyledImageButton resetButton, @NonNull RelativeLayout overlayLayout,
        @NonNull StyledImageButton zoomButton, @NonNull ImageViewer imageViewer,
        @NonNull StyledImageButton stopButton, @NonNull RelativeLayout contentLayout,
        @NonNull HeightRestrictedGridView gridView, @NonNull StyledTextView emptyText,
        @NonNull FrameLayout contentFrame, @NonNull ImageButton settingsButton,
        @NonNull ImageButton searchButton, @NonNull ImageButton closeButton,
        @NonNull ImageButton backButton, @NonNull NavListBinding navList,
        @NonNull RelativeLayout toolbarLayout, @NonNull ImageButton menuButton,
        @NonNull StyledSearchView searchView, @NonNull PaintSetsView paintSetsView,
        @NonNull LinearLayout headerLayout) {
      // Only the component, root and local field count go to ViewDataBinding. Every view
      // reference, including the root DrawerLayout, is stored only in this class's fields.
      super(_bindingComponent, _root, _localFieldCount);
      this.bottomLayout = bottomLayout;
      this.sortButton = sortButton;
      this.titleText = titleText;
      this.shareButton = shareButton;
      this.closeButton = closeButton;
      this.paintSetsView = paintSetsView;
      this.contentFrame = contentFrame;
      this.contentLayout = contentLayout;
      this.footerLayout = footerLayout;
      this.startButton = startButton;
      this.gridView = gridView;
      this.emptyText = emptyText;
      this.settingsButton = settingsButton;
      this.searchButton = searchButton;
      this.resetButton = resetButton;
      this.imageViewer = imageViewer;
      this.searchView = searchView;
      this.stopButton = stopButton;
      this.helpButton = helpButton;
      this.deleteButton = deleteButton;
      this.menuButton = menuButton;
      this.backButton = backButton;
      this.zoomButton = zoomButton;
      this.drawerLayout = drawerLayout;
      this.exportButton = exportButton;
      this.overlayLayout = overlayLayout;
      this.toolbarLayout = toolbarLayout;
      this.headerLayout = headerLayout;
      this.filterButton = filterButton;
      this.subtitleText = subtitleText;
      this.refreshButton = refreshButton;
      this.addButton = addButton;
      this.navList = navList;
    }
  }
