/*
 * Holds 38 final references for a drawer screen: views of several custom types, scroll containers
 * and one nested NavListBinding. A subclass maps the views and passes them to the protected
 * constructor. That constructor forwards the component, root and local field count to
 * ViewDataBinding, then stores each argument in the field of the same name. Nothing here binds
 * data or watches for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.GridCardView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class DrawerBinding4 extends androidx.databinding.ViewDataBinding {
    /**
     * Fields are declared in a different order from the constructor parameters, and only their
     * names link the two. Fields can be reordered freely, but the parameters cannot.
     */
    public final ToggleLabelView labelThird;
    public final DrawerLayout drawerLayout;
    /**
     * One of four GridCardView references; in MainDrawerBindingImpl4, cardFirst to cardFourth come
     * from slots 8, 12, 6 and 10.
     */
    public final GridCardView cardFirst;
    public final StyledPrimaryTextView titleFirst;
    public final StyledImageButton menuButton;
    public final RecyclerView recyclerList;
    public final ImageViewer imageViewer;
    public final GridCardView cardSecond;
    public final FrameLayout contentFrame;
    /**
     * One of five LinearLayout panels; in MainDrawerBindingImpl4, panelFirst to panelFifth come
     * from slots 26, 14, 18, 20 and 16.
     */
    public final LinearLayout panelFirst;
    public final HorizontalScrollView horizontalScroll;
    public final GridCardView cardThird;
    public final StyledPrimaryTextView titleSecond;
    public final LinearLayout panelSecond;
    public final StyledTextView textFirst;
    public final StyledTextView textSecond;
    public final StyledTextView textThird;
    /**
     * One of four StyledImageButton actions, taken from slots 4, 23, 33 and 32 (first to fourth)
     * in MainDrawerBindingImpl4. menuButton, from slot 28, is a fifth button of the same type.
     */
    public final StyledImageButton actionButtonFirst;
    public final ToggleLabelView labelFifth;
    /**
     * A nested binding rather than a View, so its views are reached through its own fields. A
     * subclass has to run and invalidate it together with this binding, as MainDrawerBindingImpl4
     * does.
     */
    public final NavListBinding navInclude;
    public final GridCardView cardFourth;
    public final AccentView accentFooter;
    public final ToggleLabelView labelSixth;
    public final StyledImageButton actionButtonSecond;
    public final StyledPrimaryTextView titleThird;
    public final LinearLayout panelThird;
    public final StyledPrimaryTextView titleFourth;
    public final LinearLayout panelFourth;
    public final NestedScrollView scrollContainer;
    public final AccentView accentHeader;
    public final LinearLayout panelFifth;
    /**
     * One of six ToggleLabelView fields; MainDrawerBindingImpl4 fills labelFirst through
     * labelSixth from slots 13, 9, 11, 7, 3 and 5.
     */
    public final ToggleLabelView labelFirst;
    public final ToggleLabelView labelSecond;
    public final StyledImageButton actionButtonThird;
    public final StyledImageButton actionButtonFourth;
    public final FilterView filterView;
    public final ToggleLabelView labelFourth;
    public final AccentView accentBody;

    /**
     * Takes 38 references after the three base arguments, and many types repeat: six
     * ToggleLabelView, five StyledImageButton, five LinearLayout, four GridCardView, four
     * StyledPrimaryTextView, three StyledTextView and three AccentView. Because of this, the
     * compiler cannot catch two swapped arguments of the same type.
     */
    protected DrawerBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , AccentView accentHeader, AccentView accentFooter, AccentView accentBody, ToggleLabelView labelFirst
            , ToggleLabelView labelSecond, ToggleLabelView labelThird, ToggleLabelView labelFourth, DrawerLayout drawerLayout
            , GridCardView cardFirst, StyledPrimaryTextView titleFirst, StyledImageButton menuButton, RecyclerView recyclerList
            , ImageViewer imageViewer, GridCardView cardSecond, FrameLayout contentFrame, LinearLayout panelFirst
            , HorizontalScrollView horizontalScroll, GridCardView cardThird, StyledPrimaryTextView titleSecond, LinearLayout panelSecond
            , StyledTextView textFirst, StyledTextView textSecond, StyledTextView textThird, StyledImageButton actionButtonFirst
            , ToggleLabelView labelFifth, NavListBinding navInclude, GridCardView cardFourth, ToggleLabelView labelSixth
            , StyledImageButton actionButtonSecond, StyledPrimaryTextView titleThird, LinearLayout panelThird, StyledPrimaryTextView titleFourth
            , LinearLayout panelFourth, NestedScrollView scrollContainer, LinearLayout panelFifth, StyledImageButton actionButtonThird
            , StyledImageButton actionButtonFourth, FilterView filterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accentHeader = accentHeader;
        this.accentFooter = accentFooter;
        this.accentBody = accentBody;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.drawerLayout = drawerLayout;
        this.cardFirst = cardFirst;
        this.titleFirst = titleFirst;
        this.menuButton = menuButton;
        this.recyclerList = recyclerList;
        this.imageViewer = imageViewer;
        this.cardSecond = cardSecond;
        this.contentFrame = contentFrame;
        this.panelFirst = panelFirst;
        this.horizontalScroll = horizontalScroll;
        this.cardThird = cardThird;
        this.titleSecond = titleSecond;
        this.panelSecond = panelSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.actionButtonFirst = actionButtonFirst;
        this.labelFifth = labelFifth;
        this.navInclude = navInclude;
        this.cardFourth = cardFourth;
        this.labelSixth = labelSixth;
        this.actionButtonSecond = actionButtonSecond;
        this.titleThird = titleThird;
        this.panelThird = panelThird;
        this.titleFourth = titleFourth;
        this.panelFourth = panelFourth;
        this.scrollContainer = scrollContainer;
        this.panelFifth = panelFifth;
        this.actionButtonThird = actionButtonThird;
        this.actionButtonFourth = actionButtonFourth;
        this.filterView = filterView;
    }
}
