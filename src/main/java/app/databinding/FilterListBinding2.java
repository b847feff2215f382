/*
 * Abstract binding base for a searchable, filterable list screen. It holds a search field, a row
 * of image buttons, a recycler list, a grid and an empty-state text in final fields that the
 * constructor sets once. SearchListBinding is the subclass here that supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;

public abstract class FilterListBinding2 extends ViewDataBinding {
    public final StyledImageButton addButton;
    public final StyledImageButton backButton;
    public final StyledImageButton clearButton;
    public final TextView emptyText;
    public final StyledImageButton filterButton;
    public final GridView itemGrid;
    public final HeightRestrictedRecyclerView itemList;
    public final StyledImageButton menuButton;
    public final StyledSearchView searchView;
    public final StyledImageButton searchButton;
    public final StyledImageButton sortButton;
    /**
     * Despite its name, this field need not be the layout root. SearchListBinding fills it with
     * the LinearLayout in slot 1, while its outer RelativeLayout stays private there.
     */
    public final LinearLayout root;

    /**
     * Subclasses must pass views in this parameter order, which is not the field declaration
     * order. For example, itemList comes seventh and emptyText last.
     */
    protected FilterListBinding2(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root, StyledImageButton backButton, StyledImageButton sortButton, StyledImageButton filterButton, StyledImageButton clearButton, StyledImageButton addButton, HeightRestrictedRecyclerView itemList, StyledImageButton menuButton, GridView itemGrid, StyledSearchView searchView, StyledImageButton searchButton, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.backButton = backButton;
        this.sortButton = sortButton;
        this.filterButton = filterButton;
        this.clearButton = clearButton;
        this.addButton = addButton;
        this.itemList = itemList;
        this.menuButton = menuButton;
        this.itemGrid = itemGrid;
        this.searchView = searchView;
        this.searchButton = searchButton;
        this.emptyText = emptyText;
    }
}
