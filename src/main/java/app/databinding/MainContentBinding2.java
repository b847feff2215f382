package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.items.CollectionItemView;
import de.garbelio.trackmytime.view.items.DuetemView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Base binding for the main content layout. Every field is final and filled once from the
 * constructor, so views cannot be swapped after binding.
 */
public abstract class MainContentBinding2 extends ViewDataBinding {
    @NonNull
    public final AccentView accentOne;
    @NonNull
    public final AccentView accentTwo;
    @NonNull
    public final AccentView accentThree;
    @NonNull
    public final AccentView accentFour;
    @NonNull
    public final AccentView accentFive;
    @NonNull
    public final AccentView accentSix;
    @NonNull
    public final AccentView accentSeven;
    @NonNull
    public final StyledImageButton playButton;
    /**
     * The drawer is held as a field like any other view; which slot is the root is decided by the
     * subclass.
     */
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final RecyclerView listRecycler;
    @NonNull
    public final StyledImageButton backButton;
    @NonNull
    public final StyledImageButton menuButton;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final StyledImageButton searchButton;
    @NonNull
    public final RecyclerView gridRecycler;
    @NonNull
    public final StyledImageButton addButton;
    @NonNull
    public final RecyclerView tagRecycler;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final CollectionItemView collectionItem;
    @NonNull
    public final StyledPrimaryTextView titleText;
    @NonNull
    public final StyledTextView subtitleText;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final StyledImageButton shareButton;
    @NonNull
    public final StyledImageButton deleteButton;
    @NonNull
    public final StyledImageButton editButton;
    @NonNull
    public final ImageViewer imageViewer;
    @NonNull
    public final FrameLayout photoFrame;
    @NonNull
    public final LinearLayout tagContainer;
    @NonNull
    public final HorizontalScrollView tagScroll;
    @NonNull
    public final StyledImageButton closeButton;
    @NonNull
    public final StyledImageButton nextButton;
    @NonNull
    public final StyledTextView labelOne;
    @NonNull
    public final StyledTextView labelTwo;
    @NonNull
    public final StyledTextView labelThree;
    @NonNull
    public final StyledTextView labelFour;
    @NonNull
    public final StyledTextView labelFive;
    @NonNull
    public final StyledTextView labelSix;
    @NonNull
    public final StyledTextView labelSeven;
    @NonNull
    public final ImageButton iconButton;
    /**
     * This is a nested binding for an included layout, not a view, and it must be rebound through
     * its own binding.
     */
    @NonNull
    public final NavListBinding navHeader;
    @NonNull
    public final StyledWhiteImageButton favoriteButton;
    @NonNull
    public final StyledImageButton rateButton;
    @NonNull
    public final RelativeLayout statsLayout;
    @NonNull
    public final LinearLayout chipContainer;
    @NonNull
    public final HorizontalScrollView chipScroll;
    @NonNull
    public final StyledTextView counterText;
    @NonNull
    public final StyledWhiteImageButton likeButton;
    @NonNull
    public final StyledImageButton undoButton;
    @NonNull
    public final StyledImageButton redoButton;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final StyledWhiteImageButton moreButton;
    @NonNull
    public final AccentView accentEight;
    @NonNull
    public final StyledTextView captionText;
    @NonNull
    public final LinearLayout extraContainer;
    @NonNull
    public final HorizontalScrollView extraScroll;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final StyledImageButton retryButton;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final AccentView accentNine;
    @NonNull
    public final RecyclerView historyRecycler;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    public final StyledTextView hintText;
    @NonNull
    public final StyledPrimaryTextView headlineText;
    @NonNull
    public final ConstraintLayout rootConstraint;
    @NonNull
    public final StyledImageButton refreshButton;
    @NonNull
    public final StyledWhiteImageButton pinButton;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final LinearLayout sideContainer;
    @NonNull
    public final RecyclerView sideRecycler;
    @NonNull
    public final RelativeLayout bannerLayout;
    @NonNull
    public final View dividerView;
    /**
     * Typed with the project's DuetemView class as named.
     */
    @NonNull
    public final DuetemView duetItem;
    @NonNull
    public final RelativeLayout lastLayout;
    /**
     * Subclasses pass views in exactly this order; many neighbours share a type, such as the seven
     * AccentViews, the labels and the StyledImageButtons, so a misordered call still compiles and
     * binds the wrong views.
     */
    protected MainContentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , AccentView accentOne
        , AccentView accentTwo
        , AccentView accentThree
        , AccentView accentFour
        , AccentView accentFive
        , AccentView accentSix
        , AccentView accentSeven
        , StyledImageButton playButton
        , DrawerLayout drawer
        , RecyclerView listRecycler
        , StyledImageButton backButton
        , StyledImageButton menuButton
        , RelativeLayout toolbarLayout
        , StyledImageButton searchButton
        , RecyclerView gridRecycler
        , StyledImageButton addButton
        , RecyclerView tagRecycler
        , RelativeLayout detailsLayout
        , RelativeLayout infoLayout
        , CollectionItemView collectionItem
        , StyledPrimaryTextView titleText
        , StyledTextView subtitleText
        , RelativeLayout actionLayout
        , StyledImageButton shareButton
        , StyledImageButton deleteButton
        , StyledImageButton editButton
        , ImageViewer imageViewer
        , FrameLayout photoFrame
        , LinearLayout tagContainer
        , HorizontalScrollView tagScroll
        , StyledImageButton closeButton
        , StyledImageButton nextButton
        , StyledTextView labelOne
        , StyledTextView labelTwo
        , StyledTextView labelThree
        , StyledTextView labelFour
        , StyledTextView labelFive
        , StyledTextView labelSix
        , StyledTextView labelSeven
        , ImageButton iconButton
        , NavListBinding navHeader
        , StyledWhiteImageButton favoriteButton
        , StyledImageButton rateButton
        , RelativeLayout statsLayout
        , LinearLayout chipContainer
        , HorizontalScrollView chipScroll
        , StyledTextView counterText
        , StyledWhiteImageButton likeButton
        , StyledImageButton undoButton
        , StyledImageButton redoButton
        , RelativeLayout footerLayout
        , StyledWhiteImageButton moreButton
        , AccentView accentEight
        , StyledTextView captionText
        , LinearLayout extraContainer
        , HorizontalScrollView extraScroll
        , RelativeLayout emptyLayout
        , StyledImageButton retryButton
        , NestedScrollView scrollContainer
        , AccentView accentNine
        , RecyclerView historyRecycler
        , RelativeLayout loadingLayout
        , StyledTextView hintText
        , StyledPrimaryTextView headlineText
        , ConstraintLayout rootConstraint
        , StyledImageButton refreshButton
        , StyledWhiteImageButton pinButton
        , RelativeLayout overlayLayout
        , LinearLayout sideContainer
        , RecyclerView sideRecycler
        , RelativeLayout bannerLayout
        , View dividerView
        , DuetemView duetItem
        , RelativeLayout lastLayout
    ) {
        // The local field count sizes the base binding's observable listeners and is passed
        // through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments mirror the parameter list one to one; add a new view as a field, a parameter
        // and an assignment together.
        this.accentOne = accentOne;
        this.accentTwo = accentTwo;
        this.accentThree = accentThree;
        this.accentFour = accentFour;
        this.accentFive = accentFive;
        this.accentSix = accentSix;
        this.accentSeven = accentSeven;
        this.playButton = playButton;
        this.drawer = drawer;
        this.listRecycler = listRecycler;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.toolbarLayout = toolbarLayout;
        this.searchButton = searchButton;
        this.gridRecycler = gridRecycler;
        this.addButton = addButton;
        this.tagRecycler = tagRecycler;
        this.detailsLayout = detailsLayout;
        this.infoLayout = infoLayout;
        this.collectionItem = collectionItem;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.imageViewer = imageViewer;
        this.photoFrame = photoFrame;
        this.tagContainer = tagContainer;
        this.tagScroll = tagScroll;
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.iconButton = iconButton;
        // The nested binding is only stored here; registering it as a contained binding is left to
        // the subclass, as the recipes drawer does with its include.
        this.navHeader = navHeader;
        this.favoriteButton = favoriteButton;
        this.rateButton = rateButton;
        this.statsLayout = statsLayout;
        this.chipContainer = chipContainer;
        this.chipScroll = chipScroll;
        this.counterText = counterText;
        this.likeButton = likeButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.footerLayout = footerLayout;
        this.moreButton = moreButton;
        this.accentEight = accentEight;
        this.captionText = captionText;
        this.extraContainer = extraContainer;
        this.extraScroll = extraScroll;
        this.emptyLayout = emptyLayout;
        this.retryButton = retryButton;
        this.scrollContainer = scrollContainer;
        this.accentNine = accentNine;
        this.historyRecycler = historyRecycler;
        this.loadingLayout = loadingLayout;
        this.hintText = hintText;
        this.headlineText = headlineText;
        this.rootConstraint = rootConstraint;
        this.refreshButton = refreshButton;
        this.pinButton = pinButton;
        this.overlayLayout = overlayLayout;
        this.sideContainer = sideContainer;
        this.sideRecycler = sideRecycler;
        this.bannerLayout = bannerLayout;
        this.dividerView = dividerView;
        this.duetItem = duetItem;
        this.lastLayout = lastLayout;
    }
}
