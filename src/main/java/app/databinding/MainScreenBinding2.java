/*
 * Holds the main screen's views and one nested list binding as public final fields, each assigned
 * once in the protected constructor. MainScreenWithNavBindingImpl maps the views with mapBindings
 * and passes all 28 values in parameter order. Most fields are plain views. navList is a
 * NavListBinding whose lifecycle the subclass drives: it registers navList with
 * setContainedBinding and forwards invalidateAll, executeBindings and hasPendingBindings to it.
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

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class MainScreenBinding2 extends ViewDataBinding {
    /**
     * The three AccentView fields share one type, as do the StyledImageButton and StyledTextView
     * groups below. The compiler cannot catch two of them passed in swapped order.
     */
    public final AccentView accentOne;
    public final AccentView accentTwo;
    public final AccentView accentThree;
    public final ToggleLabelView toggleOne;
    /**
     * In MainScreenWithNavBindingImpl this field receives slot 0, the root view, so it is also the
     * view whose mapping tag is cleared.
     */
    public final DrawerLayout drawerLayout;
    public final StyledImageButton menuButton;
    public final RelativeLayout timerRow;
    public final LinearLayout labelRow;
    public final HorizontalScrollView filterScroll;
    public final StyledImageButton addButton;
    public final StyledImageButton removeButton;
    public final RecyclerView recyclerList;
    public final StyledImageButton firstButton;
    public final StyledImageButton secondButton;
    public final ImageViewer imageViewer;
    public final FrameLayout frameContainer;
    public final LinearLayout listRow;
    public final HorizontalScrollView tagScroll;
    public final StyledTextView titleText;
    public final StyledTextView subtitleText;
    public final StyledTextView noteText;
    public final StyledTextView countText;
    public final ToggleLabelView toggleTwo;
    /**
     * Receives slot 1 of the mapped array, the binding created for the included list, rather than
     * a view.
     */
    public final NavListBinding navList;
    public final StyledImageButton closeButton;
    public final NestedScrollView scrollContent;
    public final StyledImageButton resetButton;
    public final FilterView filterView;
    /**
     * Stores all 28 arguments in the order received. Because the fields are final, a binding
     * instance cannot be pointed at other views after construction.
     */
    protected MainScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        AccentView accentOne, AccentView accentTwo, AccentView accentThree,
        ToggleLabelView toggleOne, DrawerLayout drawerLayout, StyledImageButton menuButton,
        RelativeLayout timerRow, LinearLayout labelRow, HorizontalScrollView filterScroll,
        StyledImageButton addButton, StyledImageButton removeButton, RecyclerView recyclerList,
        StyledImageButton firstButton, StyledImageButton secondButton, ImageViewer imageViewer,
        FrameLayout frameContainer, LinearLayout listRow, HorizontalScrollView tagScroll,
        StyledTextView titleText, StyledTextView subtitleText, StyledTextView noteText,
        StyledTextView countText, ToggleLabelView toggleTwo, NavListBinding navList,
        StyledImageButton closeButton, NestedScrollView scrollContent,
        StyledImageButton resetButton, FilterView filterView) {
        // _localFieldCount arrives as 1 from MainScreenWithNavBindingImpl.
        super(_bindingComponent, _root, _localFieldCount);
        this.accentOne = accentOne;
        this.accentTwo = accentTwo;
        this.accentThree = accentThree;
        this.toggleOne = toggleOne;
        this.drawerLayout = drawerLayout;
        this.menuButton = menuButton;
        this.timerRow = timerRow;
        this.labelRow = labelRow;
        this.filterScroll = filterScroll;
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.recyclerList = recyclerList;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageViewer = imageViewer;
        this.frameContainer = frameContainer;
        this.listRow = listRow;
        this.tagScroll = tagScroll;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.noteText = noteText;
        this.countText = countText;
        this.toggleTwo = toggleTwo;
        this.navList = navList;
        this.closeButton = closeButton;
        this.scrollContent = scrollContent;
        this.resetButton = resetButton;
        this.filterView = filterView;
    }
}
