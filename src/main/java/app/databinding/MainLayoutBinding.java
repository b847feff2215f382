package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

/**
 * Base binding for the main screen; subclasses map the view slots and pass them to this
 * constructor in this exact parameter order.
 */
public abstract class MainLayoutBinding extends ViewDataBinding {
    public final AccentView accentTop;
    public final AccentView accentMiddle;
    public final AccentView accentBottom;
    public final StyledImageButton menuButton;
    public final DrawerLayout drawerLayout;
    public final StyledImageButton backButton;
    public final StyledImageButton closeButton;
    public final RecyclerView recyclerView;
    public final StyledTextView captionText;
    public final StyledImageButton actionButton;
    public final ImageViewer imageViewer;
    public final LinearLayout contentLayout;
    public final FrameLayout frameContainer;
    public final LinearLayout footerLayout;
    public final HorizontalScrollView horizontalScroller;
    public final StyledTextView labelOne;
    public final StyledTextView labelTwo;
    public final StyledTextView labelThree;
    public final StyledImageButton shareButton;
    /**
     * This is an included layout's binding, not a view; the subclass keeps it in sync through
     * invalidateAll, hasPendingBindings and executeBindings.
     */
    public final NavListBinding navList;
    public final StyledTextView headerText;
    public final StyledImageButton addButton;
    public final StyledImageButton saveButton;
    public final NestedScrollView nestedScrollView;
    public final StyledTextView subtitleText;
    public final AccentView accentView;
    public final RecyclerView gridRecyclerView;
    public final StyledImageButton cancelButton;
    public final StyledImageButton confirmButton;
    public final RelativeLayout rootLayout;
    public final RecyclerView footerRecyclerView;

    /**
     * The arguments are matched by position, and a swapped pair of the same type would still
     * compile but bind the wrong view.
     */
    protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AccentView accentTop, AccentView accentMiddle, AccentView accentBottom,
            StyledImageButton menuButton, DrawerLayout drawerLayout, StyledImageButton backButton,
            StyledImageButton closeButton, RecyclerView recyclerView, StyledTextView captionText,
            StyledImageButton actionButton, ImageViewer imageViewer, LinearLayout contentLayout,
            FrameLayout frameContainer, LinearLayout footerLayout,
            HorizontalScrollView horizontalScroller, StyledTextView labelOne,
            StyledTextView labelTwo, StyledTextView labelThree, StyledImageButton shareButton,
            NavListBinding navList, StyledTextView headerText, StyledImageButton addButton,
            StyledImageButton saveButton, NestedScrollView nestedScrollView,
            StyledTextView subtitleText, AccentView accentView, RecyclerView gridRecyclerView,
            StyledImageButton cancelButton, StyledImageButton confirmButton,
            RelativeLayout rootLayout, RecyclerView footerRecyclerView) {
        // _localFieldCount is the number of observed fields the base class tracks; subclasses pass
        // 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.accentTop = accentTop;
        this.accentMiddle = accentMiddle;
        this.accentBottom = accentBottom;
        this.menuButton = menuButton;
        this.drawerLayout = drawerLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.captionText = captionText;
        this.actionButton = actionButton;
        this.imageViewer = imageViewer;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.footerLayout = footerLayout;
        this.horizontalScroller = horizontalScroller;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.shareButton = shareButton;
        this.navList = navList;
        this.headerText = headerText;
        this.addButton = addButton;
        this.saveButton = saveButton;
        this.nestedScrollView = nestedScrollView;
        this.subtitleText = subtitleText;
        this.accentView = accentView;
        this.gridRecyclerView = gridRecyclerView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.rootLayout = rootLayout;
        this.footerRecyclerView = footerRecyclerView;
    }
}
