/*
 * Gathers final references to every view of a large home screen layout. These include a
 * DrawerLayout, four RecyclerViews, a FilterView, an ImageViewer, many StyledImageButtons and
 * ToggleLabelViews, and the binding of an included layout. A concrete subclass walks the inflated
 * hierarchy, casts each view and passes them all, in the constructor's parameter order, to the
 * protected constructor. That constructor forwards the binding component, root and local field
 * count to ViewDataBinding and then stores every reference once. The @NonNull marks put the duty
 * of passing a real object for each parameter on the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so only a subclass that knows the layout's slots can build it; it declares no
 * variables and no rebind logic.
 */
public abstract class HomeScreenBinding extends ViewDataBinding {
    /**
     * The numbered fields are separate views, not aliases: accentBar2, backButton2 and 3,
     * bottomBar2 and 3, sideNavButton2 and 3, activateToggleButton2 and bottomListView2. Each is
     * assigned from its own constructor parameter.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.style.AccentView accentBar;
    @NonNull
    public final de.garbelio.trackmytime.view.style.AccentView accentBar2;
    @NonNull
    public final de.garbelio.trackmytime.view.style.AccentView accentBottom;
    @NonNull
    public final de.garbelio.trackmytime.view.style.AccentView accentTop;
    /**
     * actionToggles, both activateToggleButton fields, bottomBarExtra, bottomBarFooter,
     * bottomBarLabel and todayToggleButton all share the ToggleLabelView type. At construction,
     * only parameter position tells them apart.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView actionToggles;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView activateToggleButton;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView activateToggleButton2;
    /**
     * Twenty fields share the StyledImageButton type. With that many same-typed parameters, a
     * reordering in the constructor still compiles and silently moves a view onto the wrong field.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton applyButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton backButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton backButton2;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton backButton3;
    /**
     * bottomBar and bottomBar3 are RelativeLayouts while bottomBar2 is a LinearLayout. Code that
     * builds layout params for their children must use the params class of the matching parent
     * type.
     */
    @NonNull
    public final android.widget.RelativeLayout bottomBar;
    @NonNull
    public final android.widget.LinearLayout bottomBar2;
    @NonNull
    public final android.widget.RelativeLayout bottomBar3;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView bottomBarExtra;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView bottomBarFooter;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView bottomBarLabel;
    /**
     * topListView, bottomListView, bottomListView2 and tagList are RecyclerViews. This class sets
     * no adapter or layout manager on any of them, so callers must supply both before items show.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bottomListView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bottomListView2;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton cancelButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton closeHelpButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton confirmButton;
    @NonNull
    public final androidx.core.widget.NestedScrollView containerLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton deleteButton;
    /**
     * descriptionPrefix, helpHeadline, helpSubline, hintText, rightSubTitle, rightTitle, titleInfo
     * and valueTitle are StyledTextViews. No text is set here, so what they show comes from the
     * layout or from later calls.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView descriptionPrefix;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton editButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton filterButton;
    @NonNull
    public final de.garbelio.trackmytime.view.FilterView filterView;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton helpButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView helpHeadline;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView helpSubline;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView hintText;
    @NonNull
    public final android.widget.RelativeLayout homeAppBar;
    @NonNull
    public final android.widget.LinearLayout homeAppBarChipRow;
    @NonNull
    public final android.widget.HorizontalScrollView homeAppBarChips;
    @NonNull
    public final de.garbelio.trackmytime.view.ImageViewer imageViewer;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    /**
     * Refers to the binding of an included layout rather than to a View, so the included views are
     * reached through that binding's own fields.
     */
    @NonNull
    public final NavListBinding navList;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton optionButton1;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton optionButton2;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton optionButton3;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView rightSubTitle;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView rightTitle;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton scanButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton shareButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton sideNavButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton sideNavButton2;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton sideNavButton3;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton sortButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagList;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView titleInfo;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView todayToggleButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledSwitch toggleSwitch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView topListView;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView valueTitle;
    /**
     * Takes one object per field, in an order unrelated to the field declarations: accentBar comes
     * first and bottomListView2 last. A subclass must pass its casts in exactly this order.
     */
    protected HomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.AccentView accentBar
        , de.garbelio.trackmytime.view.style.AccentView accentBottom
        , de.garbelio.trackmytime.view.style.AccentView accentTop
        , de.garbelio.trackmytime.view.ToggleLabelView activateToggleButton
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , de.garbelio.trackmytime.view.style.StyledImageButton filterButton
        , android.widget.RelativeLayout homeAppBar
        , androidx.recyclerview.widget.RecyclerView topListView
        , de.garbelio.trackmytime.view.style.StyledImageButton optionButton3
        , android.widget.RelativeLayout bottomBar
        , androidx.recyclerview.widget.RecyclerView bottomListView
        , de.garbelio.trackmytime.view.style.StyledImageButton optionButton1
        , de.garbelio.trackmytime.view.style.StyledImageButton optionButton2
        , androidx.recyclerview.widget.RecyclerView tagList
        , de.garbelio.trackmytime.view.style.StyledImageButton shareButton
        , de.garbelio.trackmytime.view.style.StyledImageButton sideNavButton
        , de.garbelio.trackmytime.view.style.StyledImageButton editButton
        , de.garbelio.trackmytime.view.style.StyledImageButton sortButton
        , de.garbelio.trackmytime.view.ImageViewer imageViewer
        , android.widget.FrameLayout frameContainer
        , android.widget.LinearLayout homeAppBarChipRow
        , android.widget.HorizontalScrollView homeAppBarChips
        , de.garbelio.trackmytime.view.style.StyledTextView titleInfo
        , de.garbelio.trackmytime.view.style.StyledSwitch toggleSwitch
        , de.garbelio.trackmytime.view.ToggleLabelView todayToggleButton
        , de.garbelio.trackmytime.view.style.StyledTextView rightTitle
        , de.garbelio.trackmytime.view.style.StyledTextView valueTitle
        , de.garbelio.trackmytime.view.style.StyledTextView descriptionPrefix
        , de.garbelio.trackmytime.view.style.StyledTextView hintText
        , de.garbelio.trackmytime.view.style.StyledTextView helpHeadline
        , de.garbelio.trackmytime.view.style.StyledTextView helpSubline
        , de.garbelio.trackmytime.view.style.StyledTextView rightSubTitle
        , de.garbelio.trackmytime.view.ToggleLabelView bottomBarFooter
        , de.garbelio.trackmytime.view.style.StyledImageButton deleteButton
        , de.garbelio.trackmytime.view.style.StyledImageButton cancelButton
        , de.garbelio.trackmytime.view.style.StyledImageButton confirmButton
        , de.garbelio.trackmytime.view.style.StyledImageButton backButton2
        , de.garbelio.trackmytime.view.style.StyledImageButton applyButton
        , de.garbelio.trackmytime.view.ToggleLabelView bottomBarLabel
        , de.garbelio.trackmytime.view.style.AccentView accentBar2
        , de.garbelio.trackmytime.view.style.StyledImageButton sideNavButton2
        , de.garbelio.trackmytime.view.style.StyledImageButton scanButton
        , de.garbelio.trackmytime.view.style.StyledImageButton sideNavButton3
        , android.widget.LinearLayout linearLayout
        , de.garbelio.trackmytime.view.style.StyledImageButton backButton
        , android.widget.LinearLayout bottomBar2
        , de.garbelio.trackmytime.view.ToggleLabelView bottomBarExtra
        , NavListBinding navList
        , de.garbelio.trackmytime.view.style.StyledImageButton backButton3
        , de.garbelio.trackmytime.view.ToggleLabelView activateToggleButton2
        , androidx.core.widget.NestedScrollView containerLayout
        , de.garbelio.trackmytime.view.ToggleLabelView actionToggles
        , de.garbelio.trackmytime.view.style.StyledImageButton helpButton
        , de.garbelio.trackmytime.view.FilterView filterView
        , de.garbelio.trackmytime.view.style.StyledImageButton closeHelpButton
        , android.widget.RelativeLayout bottomBar3
        , androidx.recyclerview.widget.RecyclerView bottomListView2
        ) {
        // Must come first; until it returns, none of the fields below is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies one parameter into the field of the same name. The order follows
        // the parameter list and has no other effect, because no assignment reads another field.
        this.accentBar = accentBar;
        this.accentBottom = accentBottom;
        this.accentTop = accentTop;
        this.activateToggleButton = activateToggleButton;
        this.drawerLayout = drawerLayout;
        this.filterButton = filterButton;
        this.homeAppBar = homeAppBar;
        this.topListView = topListView;
        this.optionButton3 = optionButton3;
        this.bottomBar = bottomBar;
        this.bottomListView = bottomListView;
        this.optionButton1 = optionButton1;
        this.optionButton2 = optionButton2;
        this.tagList = tagList;
        this.shareButton = shareButton;
        this.sideNavButton = sideNavButton;
        this.editButton = editButton;
        this.sortButton = sortButton;
        this.imageViewer = imageViewer;
        this.frameContainer = frameContainer;
        this.homeAppBarChipRow = homeAppBarChipRow;
        this.homeAppBarChips = homeAppBarChips;
        this.titleInfo = titleInfo;
        this.toggleSwitch = toggleSwitch;
        this.todayToggleButton = todayToggleButton;
        this.rightTitle = rightTitle;
        this.valueTitle = valueTitle;
        this.descriptionPrefix = descriptionPrefix;
        this.hintText = hintText;
        this.helpHeadline = helpHeadline;
        this.helpSubline = helpSubline;
        this.rightSubTitle = rightSubTitle;
        this.bottomBarFooter = bottomBarFooter;
        this.deleteButton = deleteButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.backButton2 = backButton2;
        this.applyButton = applyButton;
        this.bottomBarLabel = bottomBarLabel;
        this.accentBar2 = accentBar2;
        this.sideNavButton2 = sideNavButton2;
        this.scanButton = scanButton;
        this.sideNavButton3 = sideNavButton3;
        this.linearLayout = linearLayout;
        this.backButton = backButton;
        this.bottomBar2 = bottomBar2;
        this.bottomBarExtra = bottomBarExtra;
        this.navList = navList;
        this.backButton3 = backButton3;
        this.activateToggleButton2 = activateToggleButton2;
        this.containerLayout = containerLayout;
        this.actionToggles = actionToggles;
        this.helpButton = helpButton;
        this.filterView = filterView;
        this.closeHelpButton = closeHelpButton;
        this.bottomBar3 = bottomBar3;
        this.bottomListView2 = bottomListView2;
    }
}
