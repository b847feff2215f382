/*
 * Holds eighteen views of a list layout with title texts, toolbar buttons, a search field, a
 * FilterView and a height-restricted RecyclerView as public final fields. A concrete binding
 * resolves each view and passes them all to the protected constructor, which hands the binding
 * component, root and local field count to ViewDataBinding before storing the views.
 * FilterListBinding, also in this document, is one such subclass. It fills these parameters from
 * slots 0 to 17 of the array it maps from its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class AbstractFilterListBinding extends ViewDataBinding {

    //region The Views with IDs
    public final StyledTitleTextView titleText;
    public final StyledTitleTextView subtitleText;
    public final StyledImageButton backButton;
    public final StyledImageButton menuButton;
    public final StyledTitleTextView headerTitle;

    public final StyledImageButton addButton;
    public final LinearLayout filterContainer;
    public final StyledImageButton clearButton;
    public final RelativeLayout searchContainer;
    public final StyledImageButton sortButton;
    public final StyledImageButton filterButton;
    /**
     * FilterListBinding fills this from slot 6 of its mapped array.
     */
    public final FilterView filterView;
    public final LinearLayout listContainer;
    /**
     * A HeightRestrictedRecyclerView rather than a plain RecyclerView. FilterListBinding fills it
     * from slot 17 and keeps a separate RecyclerView of its own in slot 19.
     */
    public final HeightRestrictedRecyclerView recyclerView;
    public final RelativeLayout emptyContainer;
    public final StyledImageButton searchButton;
    /**
     * In FilterListBinding this field receives slot 0, the root slot of the mapped layout, and
     * that subclass clears this view's tag right after the super call.
     */
    public final RelativeLayout toolbarContainer;
    public final StyledSearchView searchView;
    //endregion

    protected AbstractFilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        StyledTitleTextView titleText, StyledTitleTextView subtitleText,
                                        StyledImageButton backButton, StyledImageButton menuButton,
                                        StyledTitleTextView headerTitle, StyledImageButton addButton,
                                        LinearLayout filterContainer, StyledImageButton clearButton,
                                        RelativeLayout searchContainer, StyledImageButton sortButton,
                                        StyledImageButton filterButton, FilterView filterView,
                                        LinearLayout listContainer, HeightRestrictedRecyclerView recyclerView,
                                        RelativeLayout emptyContainer, StyledImageButton searchButton,
                                        RelativeLayout toolbarContainer,
                                        StyledSearchView searchView) {
        // Many parameters share a type (seven StyledImageButtons and three StyledTitleTextViews),
        // so callers must keep the declared order exactly. For example, FilterListBinding passes
        // slot 10 as titleText and slot 5 as subtitleText. Swapping those two would still compile
        // but would store each view in the other's field.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.headerTitle = headerTitle;

        this.addButton = addButton;
        this.filterContainer = filterContainer;
        this.clearButton = clearButton;
        this.searchContainer = searchContainer;
        this.sortButton = sortButton;
        this.filterButton = filterButton;
        this.filterView = filterView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
        this.searchButton = searchButton;
        this.toolbarContainer = toolbarContainer;
        this.searchView = searchView;
    }
}
