/*
 * Exposes the plan screen's views as final, typed fields, plus the included navigation list as its
 * own binding. A generated subclass resolves each reference from the inflated tree. It hands all
 * twenty up through the protected constructor in one fixed order, and no field is reassigned after
 * construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_plan.xml: its views by id and the included navigation list.
 */
public abstract class ActivityPlanBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout;
    /**
     * This is a nested binding, not a view, and its views are reached through it.
     */
    @NonNull
    public final app.databinding.NavListBinding navigation;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * name and amount share the ToggleLabelView type. Swapping the two arguments still compiles
     * and silently swaps the fields.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView name;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView amount;
    @NonNull
    public final android.widget.ImageButton tagsButton;
    @NonNull
    public final de.garbelio.trackmytime.view.FilterView tagFilter;
    @NonNull
    public final android.widget.ImageButton photosButton;
    @NonNull
    public final android.widget.HorizontalScrollView imageWrapper;
    @NonNull
    public final android.widget.LinearLayout imagePreview;
    @NonNull
    public final android.widget.ImageButton commentsButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commentsContainer;
    /**
     * showTitlesButton and hideTitlesButton share the ImageButton type with four other fields, so
     * only argument order tells them apart.
     */
    @NonNull
    public final android.widget.ImageButton showTitlesButton;
    @NonNull
    public final android.widget.ImageButton hideTitlesButton;
    @NonNull
    public final android.widget.ImageButton assembliesButton;
    @NonNull
    public final android.widget.ImageButton addAssemblyButton;
    /**
     * assembliesWrapper and assembliesPreview are both LinearLayouts, another pair that only
     * position distinguishes.
     */
    @NonNull
    public final android.widget.LinearLayout assembliesWrapper;
    @NonNull
    public final android.widget.LinearLayout assembliesPreview;
    @NonNull
    public final android.widget.FrameLayout imageContainer;
    @NonNull
    public final de.garbelio.trackmytime.view.ImageViewer expandedImageView;

    protected ActivityPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout appDrawerLayout
        , app.databinding.NavListBinding navigation
        , androidx.core.widget.NestedScrollView scrollView
        , de.garbelio.trackmytime.view.ToggleLabelView name
        , de.garbelio.trackmytime.view.ToggleLabelView amount
        , android.widget.ImageButton tagsButton
        , de.garbelio.trackmytime.view.FilterView tagFilter
        , android.widget.ImageButton photosButton
        , android.widget.HorizontalScrollView imageWrapper
        , android.widget.LinearLayout imagePreview
        , android.widget.ImageButton commentsButton
        , androidx.recyclerview.widget.RecyclerView commentsContainer
        , android.widget.ImageButton showTitlesButton
        , android.widget.ImageButton hideTitlesButton
        , android.widget.ImageButton assembliesButton
        , android.widget.ImageButton addAssemblyButton
        , android.widget.LinearLayout assembliesWrapper
        , android.widget.LinearLayout assembliesPreview
        , android.widget.FrameLayout imageContainer
        , de.garbelio.trackmytime.view.ImageViewer expandedImageView
    ) {
        // The base class takes the root and the local field count before the references are copied
        // into the final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.appDrawerLayout = appDrawerLayout;
        this.navigation = navigation;
        this.scrollView = scrollView;
        this.name = name;
        this.amount = amount;
        this.tagsButton = tagsButton;
        this.tagFilter = tagFilter;
        this.photosButton = photosButton;
        this.imageWrapper = imageWrapper;
        this.imagePreview = imagePreview;
        this.commentsButton = commentsButton;
        this.commentsContainer = commentsContainer;
        this.showTitlesButton = showTitlesButton;
        this.hideTitlesButton = hideTitlesButton;
        this.assembliesButton = assembliesButton;
        this.addAssemblyButton = addAssemblyButton;
        this.assembliesWrapper = assembliesWrapper;
        this.assembliesPreview = assembliesPreview;
        this.imageContainer = imageContainer;
        this.expandedImageView = expandedImageView;
    }
}
