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

/**
 * Base binding for the drawer screen; it has the same structure as MainLayoutBinding, but adds a
 * toolbar, a progress indicator and an empty-state text.
 */
public abstract class DrawerScreenBinding3 extends ViewDataBinding {
    public final AccentView accentTop;
    public final AccentView accentMiddle;
    public final AccentView accentBottom;
    public final AccentView accentBottomStart;
    public final StyledImageButton menuButton;
    public final DrawerLayout drawerLayout;
    public final StyledImageButton backButton;
    public final RecyclerView recyclerView;
    public final RelativeLayout toolbarLayout;
    public final StyledPrimaryTextView titleText;
    public final StyledTextView captionText;
    public final TextView counterText;
    public final ImageViewer imageViewer;
    public final FrameLayout frameContainer;
    public final LinearLayout linearContainer;
    public final HorizontalScrollView horizontalScroller;
    public final StyledTextView labelOne;
    public final StyledTextView labelTwo;
    public final StyledTextView labelThree;
    public final StyledTextView labelFour;
    /**
     * Binding of the included navigation list; the subclass forwards its invalidate, pending and
     * execute calls to it.
     */
    public final NavListBinding navList;
    public final StyledImageButton addButton;
    public final StyledImageButton toolbarButton;
    public final NestedScrollView nestedScrollView;
    public final ProgressIndicator progressIndicator;
    public final TextView emptyText;
    public final LinearLayout bottomLayout;
    public final RecyclerView listRecyclerView;
    /**
     * This is a plain View, so any view type may sit in that slot.
     */
    public final View dividerView;
    public final RecyclerView gridRecyclerView;

    /**
     * Parameters are bound by position; the subclass's casts must follow this order one for one.
     */
    protected DrawerScreenBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            AccentView accentTop, AccentView accentMiddle, AccentView accentBottom,
            AccentView accentBottomStart, StyledImageButton menuButton, DrawerLayout drawerLayout,
            StyledImageButton backButton, RecyclerView recyclerView, RelativeLayout toolbarLayout,
            StyledPrimaryTextView titleText, StyledTextView captionText, TextView counterText,
            ImageViewer imageViewer, FrameLayout frameContainer, LinearLayout linearContainer,
            HorizontalScrollView horizontalScroller, StyledTextView labelOne,
            StyledTextView labelTwo, StyledTextView labelThree, StyledTextView labelFour,
            NavListBinding navList, StyledImageButton addButton, StyledImageButton toolbarButton,
            NestedScrollView nestedScrollView, ProgressIndicator progressIndicator,
            TextView emptyText, LinearLayout bottomLayout, RecyclerView listRecyclerView,
            View dividerView, RecyclerView gridRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accentTop = accentTop;
        this.accentMiddle = accentMiddle;
        this.accentBottom = accentBottom;
        this.accentBottomStart = accentBottomStart;
        this.menuButton = menuButton;
        this.drawerLayout = drawerLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.captionText = captionText;
        this.counterText = counterText;
        this.imageViewer = imageViewer;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.horizontalScroller = horizontalScroller;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.navList = navList;
        this.addButton = addButton;
        this.toolbarButton = toolbarButton;
        this.nestedScrollView = nestedScrollView;
        this.progressIndicator = progressIndicator;
        this.emptyText = emptyText;
        this.bottomLayout = bottomLayout;
        this.listRecyclerView = listRecyclerView;
        this.dividerView = dividerView;
        this.gridRecyclerView = gridRecyclerView;
    }
}
