/*
 * Declares typed handles for the views of the activity_locator layout. The included nav list is
 * held as a nested NavListBinding named navDrawer. Besides the custom ImageViewer, it exposes a
 * PhotoView and an AppCompat SearchView. The protected constructor only hands the three framework
 * arguments to ViewDataBinding and stores each view. Whoever calls that constructor must pass the
 * views in its exact parameter order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_locator.xml: its views by id and the included navigation list.
 */
public abstract class ActivityLocatorBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout;
    @NonNull
    public final app.databinding.NavListBinding navDrawer;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView moreKits;
    @NonNull
    public final android.widget.ImageButton menuButton;
    @NonNull
    public final android.widget.ImageButton deleteButton;
    /**
     * PhotoView is an ImageView subclass from the PhotoView library with pinch-zoom and pan
     * gestures built in.
     */
    @NonNull
    public final com.github.chrisbanes.photoview.PhotoView photoView;
    /**
     * A FrameLayout separate from photoView; this binding adds no children to it.
     */
    @NonNull
    public final android.widget.FrameLayout swatchOverlay;
    /**
     * Typed as a plain View, so only View members are available without a cast.
     */
    @NonNull
    public final android.view.View divider;
    /**
     * The AndroidX AppCompat SearchView, not android.widget.SearchView, so listener types must
     * come from the androidx.appcompat package.
     */
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final android.widget.ImageButton filterButton;
    @NonNull
    public final android.widget.ImageButton clearFilterButton;
    @NonNull
    public final android.widget.ImageButton decreaseButton;
    @NonNull
    public final android.widget.ImageButton increaseButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    /**
     * scrollView and spruesWrapper are both HorizontalScrollView, so swapping their constructor
     * arguments compiles and runs yet binds each field to the other view.
     */
    @NonNull
    public final android.widget.HorizontalScrollView scrollView;
    @NonNull
    public final android.widget.HorizontalScrollView spruesWrapper;
    @NonNull
    public final android.widget.LinearLayout imagePreview;
    @NonNull
    public final android.widget.ImageButton addSprueButton;
    @NonNull
    public final android.widget.FrameLayout imageContainer;
    @NonNull
    public final de.garbelio.trackmytime.view.ImageViewer expandedImageView;

    /**
     * Parameters follow the binding array order. _localFieldCount sizes ViewDataBinding's table of
     * observed fields.
     */
    protected ActivityLocatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout appDrawerLayout
        , app.databinding.NavListBinding navDrawer
        , android.widget.RelativeLayout headerLayout
        , android.widget.TextView titleText
        , android.widget.TextView labelText
        , android.widget.TextView moreKits
        , android.widget.ImageButton menuButton
        , android.widget.ImageButton deleteButton
        , com.github.chrisbanes.photoview.PhotoView photoView
        , android.widget.FrameLayout swatchOverlay
        , android.view.View divider
        , androidx.appcompat.widget.SearchView searchView
        , android.widget.ImageButton filterButton
        , android.widget.ImageButton clearFilterButton
        , android.widget.ImageButton decreaseButton
        , android.widget.ImageButton increaseButton
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout footerLayout
        , android.widget.HorizontalScrollView scrollView
        , android.widget.HorizontalScrollView spruesWrapper
        , android.widget.LinearLayout imagePreview
        , android.widget.ImageButton addSprueButton
        , android.widget.FrameLayout imageContainer
        , de.garbelio.trackmytime.view.ImageViewer expandedImageView
    ) {
        // Each view is stored once with no checks, so a null or wrong view passed here only shows
        // up when its field is used.
        super(_bindingComponent, _root, _localFieldCount);
        this.appDrawerLayout = appDrawerLayout;
        this.navDrawer = navDrawer;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.labelText = labelText;
        this.moreKits = moreKits;
        this.menuButton = menuButton;
        this.deleteButton = deleteButton;
        this.photoView = photoView;
        this.swatchOverlay = swatchOverlay;
        this.divider = divider;
        this.searchView = searchView;
        this.filterButton = filterButton;
        this.clearFilterButton = clearFilterButton;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.spruesWrapper = spruesWrapper;
        this.imagePreview = imagePreview;
        this.addSprueButton = addSprueButton;
        this.imageContainer = imageContainer;
        this.expandedImageView = expandedImageView;
    }
}
