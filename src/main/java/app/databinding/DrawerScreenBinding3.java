/*
 * Abstract holder for the views of a drawer screen. It exposes thirty final fields, each a view or
 * a nested binding, which a subclass constructor fills once. Callers get stable typed fields,
 * while the subclass decides which mapped slot lands in each one. The navList field holds a
 * binding object rather than a view, so the views of the included layout are reached through it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ProgressIndicator;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class DrawerScreenBinding3 extends ViewDataBinding {
    public final AccentView accentTop;
    public final AccentView accentMiddle;
    public final AccentView accentBottom;
    public final AccentView accentBottomStart;
    public final StyledImageButton menuButton;
    /**
     * In DrawerActivityBinding this is the root of the layout, taken from slot 0, and its tag is
     * cleared after construction.
     */
    public final DrawerLayout appDrawerLayout;
    public final StyledImageButton commentsButton;
    public final RecyclerView commentsContainer;
    public final RelativeLayout toolbarLayout;
    public final StyledPrimaryTextView titleText;
    public final StyledTextView captionText;
    public final TextView counterText;
    public final ImageViewer expandedImageView;
    public final FrameLayout imageContainer;
    public final LinearLayout imagePreview;
    public final HorizontalScrollView imageWrapper;
    public final StyledTextView labelOne;
    public final StyledTextView labelTwo;
    public final StyledTextView labelThree;
    public final StyledTextView labelFour;
    /**
     * This is a nested binding for an included layout. The subclass drives it by invalidating it,
     * checking it and running its bindings together with its own.
     */
    public final NavListBinding navList;
    public final StyledImageButton addToItemButton;
    public final StyledImageButton photosButton;
    public final NestedScrollView nestedScrollView;
    public final ProgressIndicator progressIndicator;
    public final TextView emptyText;
    public final LinearLayout bottomLayout;
    public final RecyclerView listRecyclerView;
    /**
     * The plain View type lets the subclass pass any kind of view here.
     */
    public final View dividerView;
    public final RecyclerView gridRecyclerView;

    /**
     * Parameters match the fields one to one, and the first three go to ViewDataBinding. A
     * subclass must pass them in exactly this order. Several neighbouring parameters share a type,
     * such as the four AccentView arguments and the four StyledTextView labels, so swapping two of
     * them compiles and runs but leaves the wrong view behind a field.
     */
    protected DrawerScreenBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            AccentView accentTop, AccentView accentMiddle, AccentView accentBottom,
            AccentView accentBottomStart, StyledImageButton menuButton, DrawerLayout appDrawerLayout,
            StyledImageButton commentsButton, RecyclerView commentsContainer, RelativeLayout toolbarLayout,
            StyledPrimaryTextView titleText, StyledTextView captionText, TextView counterText,
            ImageViewer expandedImageView, FrameLayout imageContainer, LinearLayout imagePreview,
            HorizontalScrollView imageWrapper, StyledTextView labelOne,
            StyledTextView labelTwo, StyledTextView labelThree, StyledTextView labelFour,
            NavListBinding navList, StyledImageButton addToItemButton, StyledImageButton photosButton,
            NestedScrollView nestedScrollView, ProgressIndicator progressIndicator,
            TextView emptyText, LinearLayout bottomLayout, RecyclerView listRecyclerView,
            View dividerView, RecyclerView gridRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accentTop = accentTop;
        this.accentMiddle = accentMiddle;
        this.accentBottom = accentBottom;
        this.accentBottomStart = accentBottomStart;
        this.menuButton = menuButton;
        this.appDrawerLayout = appDrawerLayout;
        this.commentsButton = commentsButton;
        this.commentsContainer = commentsContainer;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.captionText = captionText;
        this.counterText = counterText;
        this.expandedImageView = expandedImageView;
        this.imageContainer = imageContainer;
        this.imagePreview = imagePreview;
        this.imageWrapper = imageWrapper;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.navList = navList;
        this.addToItemButton = addToItemButton;
        this.photosButton = photosButton;
        this.nestedScrollView = nestedScrollView;
        this.progressIndicator = progressIndicator;
        this.emptyText = emptyText;
        this.bottomLayout = bottomLayout;
        this.listRecyclerView = listRecyclerView;
        this.dividerView = dividerView;
        this.gridRecyclerView = gridRecyclerView;
    }
}
