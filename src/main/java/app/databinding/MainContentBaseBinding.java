/*
 * Holds typed references to the views of the main content screen. These include a drawer, the
 * nested navigation-list binding, four recycler views, three accent views, three label toggles, a
 * filter view, an image viewer and a set of toolbar buttons and text views. A subclass maps the
 * inflated layout and passes every view to the protected constructor, which stores each one in a
 * public final field. Callers use the fields to wire listeners and fill content. This class
 * declares no bound variables; refresh and child-binding handling live in the subclass and in
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;

/**
 * Abstract because it cannot find its own views; the concrete binding supplies them in constructor
 * order and also manages the included navigation binding.
 */
public abstract class MainContentBaseBinding extends ViewDataBinding {

    /**
     * accentBody, accentFooter and accentHeader share the AccentView type, so the constructor
     * position of each is the only thing that decides which view lands in which field.
     */
    @NonNull
    public final AccentView accentBody;

    @NonNull
    public final AccentView accentFooter;

    @NonNull
    public final AccentView accentHeader;

    /**
     * bottomList, itemList, listView and pickerList are all RecyclerViews. An adapter or layout
     * manager set on the wrong field compiles but shows in the wrong place, so callers and
     * subclasses must keep these assignments aligned.
     */
    @NonNull
    public final RecyclerView bottomList;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final StyledImageButton cancelButton;

    @NonNull
    public final StyledTextView captionText;

    @NonNull
    public final StyledImageButton closeButton;

    @NonNull
    public final StyledTextView dateText;

    /**
     * The drawer is the view passed in that parameter; in the concrete binding shown here it is
     * the layout root.
     */
    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final StyledImageButton editButton;

    @NonNull
    public final StyledImageButton exportButton;

    @NonNull
    public final StyledImageButton filterButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RelativeLayout footerRelativeLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final StyledPrimaryTextView headerTitle;

    @NonNull
    public final StyledImageButton helpButton;

    @NonNull
    public final ImageViewer imageViewer;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final StyledTextView labelText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final NestedScrollView nestedScroll;

    /**
     * Unlike the other fields this is a binding, not a view. Its own views are reached through it,
     * and its refresh cycle has to be driven by the owning binding.
     */
    @NonNull
    public final NavListBinding navList;

    @NonNull
    public final RecyclerView pickerList;

    @NonNull
    public final StyledPrimaryTextView primaryTitleText;

    /**
     * primaryToggle, secondaryToggle and tertiaryToggle are three ToggleLabelViews told apart only
     * by where they appear in the constructor call.
     */
    @NonNull
    public final ToggleLabelView primaryToggle;

    @NonNull
    public final StyledImageButton redoButton;

    @NonNull
    public final StyledImageButton refreshButton;

    @NonNull
    public final StyledImageButton saveButton;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final ToggleLabelView secondaryToggle;

    @NonNull
    public final StyledImageButton shareButton;

    @NonNull
    public final StyledImageButton sortButton;

    @NonNull
    public final LinearLayout statsLayout;

    @NonNull
    public final StyledTextView subtitleText;

    @NonNull
    public final StyledPrimaryTextView subtitleTitle;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final StyledTextView summaryText;

    @NonNull
    public final ToggleLabelView tertiaryToggle;

    @NonNull
    public final StyledTextView timeText;

    @NonNull
    public final StyledTextView titleText;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final StyledTextView unitText;

    @NonNull
    public final StyledImageButton undoButton;

    @NonNull
    public final StyledImageButton deleteButton;

    @NonNull
    public final FilterView filterView;

    @NonNull
    public final StyledImageButton addButton;

    @NonNull
    public final StyledImageButton backButton;

    @NonNull
    public final StyledImageButton moreButton;

    @NonNull
    public final StyledImageButton menuToggleButton;

    /**
     * A separate button from saveButton, passed near the end of the constructor; the two fields
     * must not be confused when wiring listeners.
     */
    @NonNull
    public final StyledImageButton saveButton2;


    /**
     * The parameter order is unrelated to the field order: it starts with the three accent views,
     * primaryToggle and drawer, and ends with saveButton2, searchLayout and pickerList. A subclass
     * must pass its casts in exactly this sequence. Many parameters share a type, such as nineteen
     * StyledImageButtons and several RecyclerViews, StyledTextViews and RelativeLayouts, so a
     * misplaced argument is not caught at compile time and silently swaps two fields. Any new view
     * must be added to the parameter list, a field and an assignment together.
     */
    protected MainContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AccentView accentBody
        , AccentView accentFooter
        , AccentView accentHeader
        , ToggleLabelView primaryToggle
        , DrawerLayout drawer
        , StyledImageButton cancelButton
        , RelativeLayout bottomLayout
        , RecyclerView bottomList
        , StyledImageButton closeButton
        , RelativeLayout footerRelativeLayout
        , RecyclerView itemList
        , StyledTextView captionText
        , StyledPrimaryTextView primaryTitleText
        , LinearLayout footerLayout
        , StyledImageButton editButton
        , StyledImageButton exportButton
        , RecyclerView listView
        , RelativeLayout headerLayout
        , StyledImageButton filterButton
        , StyledImageButton helpButton
        , StyledImageButton redoButton
        , StyledImageButton refreshButton
        , ImageViewer imageViewer
        , FrameLayout frameContainer
        , LinearLayout statsLayout
        , HorizontalScrollView scrollView
        , StyledPrimaryTextView headerTitle
        , LinearLayout summaryLayout
        , StyledTextView dateText
        , StyledTextView labelText
        , StyledTextView subtitleText
        , StyledTextView summaryText
        , StyledTextView timeText
        , StyledTextView titleText
        , StyledImageButton saveButton
        , StyledImageButton shareButton
        , StyledImageButton sortButton
        , StyledImageButton undoButton
        , StyledImageButton deleteButton
        , StyledImageButton addButton
        , StyledImageButton backButton
        , ToggleLabelView secondaryToggle
        , NavListBinding navList
        , StyledPrimaryTextView subtitleTitle
        , LinearLayout toolbarLayout
        , ToggleLabelView tertiaryToggle
        , StyledImageButton moreButton
        , RelativeLayout topLayout
        , NestedScrollView nestedScroll
        , StyledImageButton menuToggleButton
        , FilterView filterView
        , RelativeLayout infoLayout
        , StyledTextView unitText
        , StyledImageButton saveButton2
        , RelativeLayout searchLayout
        , RecyclerView pickerList
    ) {
        // The base class is set up first with the component, root and number of observable local
        // fields; the subclass passes 1 here.
        super(_bindingComponent, _root, _localFieldCount);
        this.accentBody = accentBody;
        this.accentFooter = accentFooter;
        this.accentHeader = accentHeader;
        this.bottomList = bottomList;
        this.bottomLayout = bottomLayout;
        this.cancelButton = cancelButton;
        this.captionText = captionText;
        this.closeButton = closeButton;
        this.dateText = dateText;
        this.drawer = drawer;
        this.editButton = editButton;
        this.exportButton = exportButton;
        this.filterButton = filterButton;
        this.footerLayout = footerLayout;
        this.footerRelativeLayout = footerRelativeLayout;
        this.frameContainer = frameContainer;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.helpButton = helpButton;
        this.imageViewer = imageViewer;
        this.infoLayout = infoLayout;
        this.itemList = itemList;
        this.labelText = labelText;
        this.listView = listView;
        this.nestedScroll = nestedScroll;
        // Kept as a field so the owning binding can register it as a child and forward refresh
        // calls to it.
        this.navList = navList;
        this.pickerList = pickerList;
        this.primaryTitleText = primaryTitleText;
        this.primaryToggle = primaryToggle;
        this.redoButton = redoButton;
        this.refreshButton = refreshButton;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.searchLayout = searchLayout;
        this.secondaryToggle = secondaryToggle;
        this.shareButton = shareButton;
        this.sortButton = sortButton;
        this.statsLayout = statsLayout;
        this.subtitleText = subtitleText;
        this.subtitleTitle = subtitleTitle;
        this.summaryLayout = summaryLayout;
        this.summaryText = summaryText;
        this.tertiaryToggle = tertiaryToggle;
        this.timeText = timeText;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.topLayout = topLayout;
        this.unitText = unitText;
        this.undoButton = undoButton;
        this.deleteButton = deleteButton;
        this.filterView = filterView;
        this.addButton = addButton;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.menuToggleButton = menuToggleButton;
        this.saveButton2 = saveButton2;
    }

}
