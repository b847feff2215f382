/*
 * Gathers typed references to the views of a large content screen, more than seventy of them plus
 * one included NavListBinding, so screen code can reach sections, lists, buttons and labels
 * directly. The class holds no variables and does no rebinding. A concrete subclass supplies every
 * view through the protected constructor, which hands the binding component, root and local field
 * count to ViewDataBinding, then stores each argument once in its public final field. Views are
 * matched purely by argument position, so the parameter list and every subclass call must change
 * together.
 */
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

public abstract class MainContentBinding2 extends ViewDataBinding {
    /**
     * accentOne to accentSeven are consecutive AccentView parameters while accentEight and
     * accentNine come much later; a subclass call must keep this split order, since any
     * permutation of same-typed arguments still compiles.
     */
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
    /**
     * StyledImageButton is the type of over a dozen parameters here (playButton, commentsButton,
     * photosButton, refsButton, paletteButton and more), so only argument position decides which
     * button each field receives.
     */
    @NonNull
    public final StyledImageButton playButton;
    /**
     * The appDrawerLayout is held as a field like any other view; which slot is the root is decided by the
     * subclass.
     */
    @NonNull
    public final DrawerLayout appDrawerLayout;
    @NonNull
    public final RecyclerView commentsContainer;
    @NonNull
    public final StyledImageButton commentsButton;
    @NonNull
    public final StyledImageButton photosButton;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final StyledImageButton refsButton;
    @NonNull
    public final RecyclerView collectionCategoryList;
    @NonNull
    public final StyledImageButton paletteButton;
    @NonNull
    public final RecyclerView collectionList;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final CollectionItemView collectionItem;
    /**
     * titleText and headlineText are the only StyledPrimaryTextView parameters and sit far apart
     * in the list, so exchanging them in a subclass call compiles silently.
     */
    @NonNull
    public final StyledPrimaryTextView titleText;
    @NonNull
    public final StyledTextView pathText;
    @NonNull
    public final RelativeLayout commentsSection;
    @NonNull
    public final StyledImageButton paletteMenuButton;
    @NonNull
    public final StyledImageButton photosSettingsButton;
    @NonNull
    public final StyledImageButton chartsButton;
    @NonNull
    public final ImageViewer expandedImageView;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final LinearLayout imagePreview;
    @NonNull
    public final HorizontalScrollView imageWrapper;
    @NonNull
    public final StyledImageButton optionButton;
    @NonNull
    public final StyledImageButton workloadButton;
    /**
     * labelOne to labelSeven are consecutive StyledTextView parameters, and pathText, counterText,
     * captionText and hintText share that type elsewhere, so a shifted argument moves text into
     * the wrong field without a compile error.
     */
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
     * Unlike the other fields this is a ViewDataBinding, so the included layout's views are
     * reached through navHeader's own fields and its root view through getRoot().
     */
    @NonNull
    public final NavListBinding navHeader;
    /**
     * favoriteButton, likeButton, moreButton and pinButton are the four StyledWhiteImageButton
     * parameters, a type apart from the StyledImageButton run, so the compiler catches a mix-up
     * between the two groups.
     */
    @NonNull
    public final StyledWhiteImageButton favoriteButton;
    @NonNull
    public final StyledImageButton rateButton;
    @NonNull
    public final RelativeLayout statsLayout;
    @NonNull
    public final LinearLayout refPreview;
    @NonNull
    public final HorizontalScrollView refWrapper;
    @NonNull
    public final StyledTextView counterText;
    @NonNull
    public final StyledWhiteImageButton likeButton;
    @NonNull
    public final StyledImageButton addToCategoryButton;
    @NonNull
    public final StyledImageButton showExtraInfoButton;
    @NonNull
    public final RelativeLayout photosSection;
    @NonNull
    public final StyledWhiteImageButton moreButton;
    @NonNull
    public final AccentView accentEight;
    @NonNull
    public final StyledTextView captionText;
    @NonNull
    public final LinearLayout palettePreview;
    @NonNull
    public final HorizontalScrollView paletteWrapper;
    @NonNull
    public final RelativeLayout refsSection;
    @NonNull
    public final StyledImageButton addTodoButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final AccentView accentNine;
    @NonNull
    public final RecyclerView historyRecycler;
    @NonNull
    public final RelativeLayout paletteSection;
    @NonNull
    public final StyledTextView hintText;
    @NonNull
    public final StyledPrimaryTextView headlineText;
    /**
     * content is a ConstraintLayout and scrollView a NestedScrollView; both are held only as
     * references, and no layout parameters or scroll position are changed here.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final StyledImageButton hideExtraInfoButton;
    @NonNull
    public final StyledWhiteImageButton pinButton;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final LinearLayout subProjects;
    @NonNull
    public final RecyclerView todoList;
    @NonNull
    public final RelativeLayout bannerLayout;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final DuetemView workloadView;
    @NonNull
    public final RelativeLayout sessionsSection;
  /**
   * These four fields are written with full android.widget names, which denote the same
   * RelativeLayout and LinearLayout types as the imports; they are the last four constructor
   * parameters, after sessionsSection.
   */
  @NonNull
  public final android.widget.RelativeLayout subProjectsSection;

  @NonNull
  public final android.widget.RelativeLayout todosSection;

  @NonNull
  public final android.widget.RelativeLayout workloadSection;

  @NonNull
  public final android.widget.LinearLayout extraInfo;

    /**
     * _bindingComponent is typed Object and passed on unchanged; _localFieldCount tells
     * ViewDataBinding how many observed fields to track, and this class itself observes none.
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
        , DrawerLayout appDrawerLayout
        , RecyclerView commentsContainer
        , StyledImageButton commentsButton
        , StyledImageButton photosButton
        , RelativeLayout toolbarLayout
        , StyledImageButton refsButton
        , RecyclerView collectionCategoryList
        , StyledImageButton paletteButton
        , RecyclerView collectionList
        , RelativeLayout detailsLayout
        , RelativeLayout infoLayout
        , CollectionItemView collectionItem
        , StyledPrimaryTextView titleText
        , StyledTextView pathText
        , RelativeLayout commentsSection
        , StyledImageButton paletteMenuButton
        , StyledImageButton photosSettingsButton
        , StyledImageButton chartsButton
        , ImageViewer expandedImageView
        , FrameLayout imageContainer
        , LinearLayout imagePreview
        , HorizontalScrollView imageWrapper
        , StyledImageButton optionButton
        , StyledImageButton workloadButton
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
        , LinearLayout refPreview
        , HorizontalScrollView refWrapper
        , StyledTextView counterText
        , StyledWhiteImageButton likeButton
        , StyledImageButton addToCategoryButton
        , StyledImageButton showExtraInfoButton
        , RelativeLayout photosSection
        , StyledWhiteImageButton moreButton
        , AccentView accentEight
        , StyledTextView captionText
        , LinearLayout palettePreview
        , HorizontalScrollView paletteWrapper
        , RelativeLayout refsSection
        , StyledImageButton addTodoButton
        , NestedScrollView scrollView
        , AccentView accentNine
        , RecyclerView historyRecycler
        , RelativeLayout paletteSection
        , StyledTextView hintText
        , StyledPrimaryTextView headlineText
        , ConstraintLayout content
        , StyledImageButton hideExtraInfoButton
        , StyledWhiteImageButton pinButton
        , RelativeLayout overlayLayout
        , LinearLayout subProjects
        , RecyclerView todoList
        , RelativeLayout bannerLayout
        , View dividerView
        , DuetemView workloadView
        , RelativeLayout sessionsSection
    , android.widget.RelativeLayout subProjectsSection, android.widget.RelativeLayout todosSection, android.widget.RelativeLayout workloadSection, android.widget.LinearLayout extraInfo) {
        // The base constructor runs before any field below is stored, so code reached from it
        // cannot see these views.
        super(_bindingComponent, _root, _localFieldCount);
    // The appended section fields are assigned first. With only plain stores and no calls between,
    // assignment order has no effect, but each final field must be assigned exactly once here or
    // the class will not compile.
    this.subProjectsSection = subProjectsSection;
    this.todosSection = todosSection;
    this.workloadSection = workloadSection;
    this.extraInfo = extraInfo;
        // A null argument is stored as given: @NonNull is only an annotation and nothing here
        // checks it.
        this.accentOne = accentOne;
        this.accentTwo = accentTwo;
        this.accentThree = accentThree;
        this.accentFour = accentFour;
        this.accentFive = accentFive;
        this.accentSix = accentSix;
        this.accentSeven = accentSeven;
        this.playButton = playButton;
        this.appDrawerLayout = appDrawerLayout;
        this.commentsContainer = commentsContainer;
        this.commentsButton = commentsButton;
        this.photosButton = photosButton;
        this.toolbarLayout = toolbarLayout;
        this.refsButton = refsButton;
        this.collectionCategoryList = collectionCategoryList;
        this.paletteButton = paletteButton;
        this.collectionList = collectionList;
        this.detailsLayout = detailsLayout;
        this.infoLayout = infoLayout;
        this.collectionItem = collectionItem;
        this.titleText = titleText;
        this.pathText = pathText;
        this.commentsSection = commentsSection;
        this.paletteMenuButton = paletteMenuButton;
        this.photosSettingsButton = photosSettingsButton;
        this.chartsButton = chartsButton;
        this.expandedImageView = expandedImageView;
        this.imageContainer = imageContainer;
        this.imagePreview = imagePreview;
        this.imageWrapper = imageWrapper;
        this.optionButton = optionButton;
        this.workloadButton = workloadButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.iconButton = iconButton;
        // The nested binding is only stored here; registering it as a contained binding is left to
        // the subclass, as the recipes appDrawerLayout does with its include.
        this.navHeader = navHeader;
        this.favoriteButton = favoriteButton;
        this.rateButton = rateButton;
        this.statsLayout = statsLayout;
        this.refPreview = refPreview;
        this.refWrapper = refWrapper;
        this.counterText = counterText;
        this.likeButton = likeButton;
        this.addToCategoryButton = addToCategoryButton;
        this.showExtraInfoButton = showExtraInfoButton;
        this.photosSection = photosSection;
        this.moreButton = moreButton;
        this.accentEight = accentEight;
        this.captionText = captionText;
        this.palettePreview = palettePreview;
        this.paletteWrapper = paletteWrapper;
        this.refsSection = refsSection;
        this.addTodoButton = addTodoButton;
        this.scrollView = scrollView;
        this.accentNine = accentNine;
        this.historyRecycler = historyRecycler;
        this.paletteSection = paletteSection;
        this.hintText = hintText;
        this.headlineText = headlineText;
        this.content = content;
        this.hideExtraInfoButton = hideExtraInfoButton;
        this.pinButton = pinButton;
        this.overlayLayout = overlayLayout;
        this.subProjects = subProjects;
        this.todoList = todoList;
        this.bannerLayout = bannerLayout;
        this.dividerView = dividerView;
        this.workloadView = workloadView;
        this.sessionsSection = sessionsSection;
    }
}
