/*
 * Abstract holder for the views of the main screen. It exposes thirty-one final fields, each a
 * view or a nested binding, which a subclass constructor sets once. Callers get stable typed
 * fields, while the subclass chooses which mapped slot feeds each field. The navList field is
 * itself a binding, so the included layout's views are reached through it.
 */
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

public abstract class MainLayoutBinding extends ViewDataBinding {
    public final AccentView accentTop;
    public final AccentView accentMiddle;
    public final AccentView accentBottom;
    public final StyledImageButton menuButton;
    /**
     * In MainActivityBinding2 this holds the layout root from slot 0, whose tag is cleared after
     * construction.
     */
    public final DrawerLayout appDrawerLayout;
    public final StyledImageButton backButton;
    public final StyledImageButton commentsButton;
    public final RecyclerView commentsContainer;
    public final StyledTextView captionText;
    public final StyledImageButton actionButton;
    public final ImageViewer expandedImageView;
    public final LinearLayout imagePreview;
    public final FrameLayout imageContainer;
    public final LinearLayout footerLayout;
    public final HorizontalScrollView imageWrapper;
    public final StyledTextView labelOne;
    public final StyledTextView labelTwo;
    public final StyledTextView labelThree;
    public final StyledImageButton photosButton;
    /**
     * This is a nested binding that the subclass invalidates, checks and executes together with
     * its own flag.
     */
    public final NavListBinding navList;
    public final StyledTextView headerText;
    public final StyledImageButton addButton;
    public final StyledImageButton syncButton;
    public final NestedScrollView nestedScrollView;
    public final StyledTextView subtitleText;
    public final AccentView accentView;
    public final RecyclerView stageContainer;
    public final StyledImageButton pickerButton;
    public final StyledImageButton viewModeButton;
    /**
     * This is a separate field from appDrawerLayout. In MainActivityBinding2 it is taken from slot
     * 9, not from the root.
     */
    public final RelativeLayout rootLayout;
    public final RecyclerView footerRecyclerView;

    /**
     * Parameters match the fields one to one, and the first three go to ViewDataBinding. The
     * subclass must keep exactly this order. Long runs share a type, such as the StyledImageButton
     * and StyledTextView arguments, so a swapped pair compiles and runs but leaves the wrong view
     * behind a field.
     */
    protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AccentView accentTop, AccentView accentMiddle, AccentView accentBottom,
            StyledImageButton menuButton, DrawerLayout appDrawerLayout, StyledImageButton backButton,
            StyledImageButton commentsButton, RecyclerView commentsContainer, StyledTextView captionText,
            StyledImageButton actionButton, ImageViewer expandedImageView, LinearLayout imagePreview,
            FrameLayout imageContainer, LinearLayout footerLayout,
            HorizontalScrollView imageWrapper, StyledTextView labelOne,
            StyledTextView labelTwo, StyledTextView labelThree, StyledImageButton photosButton,
            NavListBinding navList, StyledTextView headerText, StyledImageButton addButton,
            StyledImageButton syncButton, NestedScrollView nestedScrollView,
            StyledTextView subtitleText, AccentView accentView, RecyclerView stageContainer,
            StyledImageButton pickerButton, StyledImageButton viewModeButton,
            RelativeLayout rootLayout, RecyclerView footerRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accentTop = accentTop;
        this.accentMiddle = accentMiddle;
        this.accentBottom = accentBottom;
        this.menuButton = menuButton;
        this.appDrawerLayout = appDrawerLayout;
        this.backButton = backButton;
        this.commentsButton = commentsButton;
        this.commentsContainer = commentsContainer;
        this.captionText = captionText;
        this.actionButton = actionButton;
        this.expandedImageView = expandedImageView;
        this.imagePreview = imagePreview;
        this.imageContainer = imageContainer;
        this.footerLayout = footerLayout;
        this.imageWrapper = imageWrapper;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.photosButton = photosButton;
        this.navList = navList;
        this.headerText = headerText;
        this.addButton = addButton;
        this.syncButton = syncButton;
        this.nestedScrollView = nestedScrollView;
        this.subtitleText = subtitleText;
        this.accentView = accentView;
        this.stageContainer = stageContainer;
        this.pickerButton = pickerButton;
        this.viewModeButton = viewModeButton;
        this.rootLayout = rootLayout;
        this.footerRecyclerView = footerRecyclerView;
    }
}
