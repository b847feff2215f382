/*
 * Holds the views of a filter drawer screen as public final references, so callers reach them
 * without lookups: a DrawerLayout, toggle labels, two FilterView instances, styled buttons, a
 * RecyclerView and the binding of an included navigation list. The protected constructor forwards
 * the binding component, root view and local field count to ViewDataBinding, then stores each view
 * argument in the field of the same name. FilterDrawerBinding2 supplies these views by casting
 * slots of the array that mapBindings returns, so the parameter order here fixes which slot lands
 * in which field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FilterDrawerBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton actionButton;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView filterToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView sortToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView statusToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.FilterView countFilter;
    @NonNull
    public final de.garbelio.trackmytime.view.FilterView typeFilter;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton menuButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton backButton;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView viewToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView selectToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView doneToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton clearButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerList;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView extraToggle;
    /**
     * This holds the binding of an included layout rather than a plain view. FilterDrawerBinding2
     * registers it as a contained binding and forwards invalidation and execution to it.
     */
    @NonNull
    public final app.databinding.NavListBinding navList;
    @NonNull
    public final de.garbelio.trackmytime.view.SquareImageButton closeButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton applyButton;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView lastToggle;

    /**
     * Nothing here checks the views for null or type. Callers must pass twenty view arguments, in
     * this order, after the three that go to the superclass.
     */
    protected FilterDrawerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledButton actionButton
        , android.widget.TextView content
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , de.garbelio.trackmytime.view.ToggleLabelView filterToggle
        , de.garbelio.trackmytime.view.ToggleLabelView sortToggle
        , de.garbelio.trackmytime.view.ToggleLabelView statusToggle
        , de.garbelio.trackmytime.view.FilterView countFilter
        , de.garbelio.trackmytime.view.FilterView typeFilter
        , de.garbelio.trackmytime.view.style.StyledImageButton menuButton
        , de.garbelio.trackmytime.view.style.StyledImageButton backButton
        , de.garbelio.trackmytime.view.ToggleLabelView viewToggle
        , de.garbelio.trackmytime.view.ToggleLabelView selectToggle
        , de.garbelio.trackmytime.view.ToggleLabelView doneToggle
        , de.garbelio.trackmytime.view.style.StyledButton clearButton
        , androidx.recyclerview.widget.RecyclerView recyclerList
        , de.garbelio.trackmytime.view.ToggleLabelView extraToggle
        , app.databinding.NavListBinding navList
        , de.garbelio.trackmytime.view.SquareImageButton closeButton
        , de.garbelio.trackmytime.view.style.StyledButton applyButton
        , de.garbelio.trackmytime.view.ToggleLabelView lastToggle
    ) {
        // The superclass is built first. _localFieldCount tells ViewDataBinding how many local
        // fields it tracks; FilterDrawerBinding2 passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.content = content;
        this.drawerLayout = drawerLayout;
        this.filterToggle = filterToggle;
        this.sortToggle = sortToggle;
        this.statusToggle = statusToggle;
        this.countFilter = countFilter;
        this.typeFilter = typeFilter;
        this.menuButton = menuButton;
        this.backButton = backButton;
        this.viewToggle = viewToggle;
        this.selectToggle = selectToggle;
        this.doneToggle = doneToggle;
        this.clearButton = clearButton;
        this.recyclerList = recyclerList;
        this.extraToggle = extraToggle;
        this.navList = navList;
        this.closeButton = closeButton;
        this.applyButton = applyButton;
        this.lastToggle = lastToggle;
    }

}
