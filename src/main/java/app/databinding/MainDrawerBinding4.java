/*
 * Exposes twenty-eight members of a drawer-based screen as public final fields: twenty-seven views
 * and one nested NavListBinding. A subclass supplies all of them once through the protected
 * constructor. That constructor hands the binding component, root and local field count to
 * ViewDataBinding before assigning the fields.
 */
package app.databinding;

import android.view.View;

public abstract class MainDrawerBinding4 extends androidx.databinding.ViewDataBinding{

    //bindings
    public final android.widget.ImageButton navButton;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton homeButton;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton settingsButton;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton helpButton;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton syncButton;
    public final de.garbelio.trackmytime.view.HeightRestrictedRecyclerView recyclerList;
    public final de.garbelio.trackmytime.view.ImageViewer imageViewer;
    public final android.widget.TextView emptyText;
    public final android.widget.LinearLayout emptyLayout;
    public final android.widget.TextView statusText;
    public final android.widget.LinearLayout statusLayout;
    public final android.widget.FrameLayout overlayFrame;
    public final android.widget.LinearLayout bottomLayout;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton addButton;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton editButton;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton deleteButton;
    /**
     * Unlike the other fields, this holds a binding rather than a view. Nothing in this class
     * registers it with setContainedBinding or forwards invalidateAll, hasPendingBindings or
     * executeBindings to it. A subclass has to do that for the nested binding to be refreshed
     * along with this one, as MainDrawerBindingImpl2 does for its navList.
     */
    public final app.databinding.NavListBinding navList;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton shareButton;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton exportButton;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.LinearLayout tabLayout;
    public final de.garbelio.trackmytime.view.style.StyledTextView tabTitle;
    public final android.widget.TextView tabLabel;
    public final android.widget.LinearLayout sideLayout;
    public final android.widget.TextView sideText;
    public final android.widget.LinearLayout bottomBarLeft;
    public final android.widget.LinearLayout bottomBarRight;

    /**
     * Arguments are stored strictly by position. Nine parameters share the StyledWhiteImageButton
     * type and seven share LinearLayout. Passing, say, editButton and deleteButton in swapped
     * order compiles and leaves each field pointing at the other button.
     */
    protected MainDrawerBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton navButton
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton homeButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton settingsButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton helpButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton syncButton
        , de.garbelio.trackmytime.view.HeightRestrictedRecyclerView recyclerList
        , de.garbelio.trackmytime.view.ImageViewer imageViewer
        , android.widget.TextView emptyText
        , android.widget.LinearLayout emptyLayout
        , android.widget.TextView statusText
        , android.widget.LinearLayout statusLayout
        , android.widget.FrameLayout overlayFrame
        , android.widget.LinearLayout bottomLayout
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton addButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton editButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton deleteButton
        , app.databinding.NavListBinding navList
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton shareButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton exportButton
        , android.widget.RelativeLayout headerLayout
        , android.widget.LinearLayout tabLayout
        , de.garbelio.trackmytime.view.style.StyledTextView tabTitle
        , android.widget.TextView tabLabel
        , android.widget.LinearLayout sideLayout
        , android.widget.TextView sideText
        , android.widget.LinearLayout bottomBarLeft
        , android.widget.LinearLayout bottomBarRight
    ) {
        // super must run first, so ViewDataBinding already holds the root when the fields are
        // assigned; _localFieldCount is passed through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.navButton = navButton;
        this.drawerLayout = drawerLayout;
        this.homeButton = homeButton;
        this.settingsButton = settingsButton;
        this.helpButton = helpButton;
        this.syncButton = syncButton;
        this.recyclerList = recyclerList;
        this.imageViewer = imageViewer;
        this.emptyText = emptyText;
        this.emptyLayout = emptyLayout;
        this.statusText = statusText;
        this.statusLayout = statusLayout;
        this.overlayFrame = overlayFrame;
        this.bottomLayout = bottomLayout;
        this.addButton = addButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.navList = navList;
        this.shareButton = shareButton;
        this.exportButton = exportButton;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.tabTitle = tabTitle;
        this.tabLabel = tabLabel;
        this.sideLayout = sideLayout;
        this.sideText = sideText;
        this.bottomBarLeft = bottomBarLeft;
        this.bottomBarRight = bottomBarRight;
    }

}
