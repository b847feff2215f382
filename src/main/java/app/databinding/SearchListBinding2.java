/*
 * Holds public final references to the views of a searchable list screen: seven StyledImageButton
 * controls, title and subtitle text, filter and container layouts, a HeightRestrictedGridView and
 * a HeightRestrictedRecyclerView. A subclass passes the views to the protected constructor. That
 * constructor sets up ViewDataBinding with the component, root and local field count and then
 * stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.garbelio.trackmytime.view.HeightRestrictedGridView;
import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

/**
 * Abstract, so only a subclass constructor creates instances and chooses which view goes to which
 * field.
 */
public abstract class SearchListBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    public final StyledImageButton searchButton;
    public final RelativeLayout toolbarLayout;
    public final StyledTitleTextView titleText;
    public final StyledTitleTextView subtitleText;
    public final StyledImageButton menuButton;
    public final LinearLayout filterLayout;
    public final StyledImageButton sortButton;
    public final RelativeLayout emptyLayout;
    public final RelativeLayout listLayout;
    public final StyledImageButton addButton;
    public final StyledImageButton editButton;
    public final StyledImageButton deleteButton;
    public final StyledImageButton shareButton;
    public final HeightRestrictedGridView gridView;
    public final HeightRestrictedRecyclerView recyclerView;


    protected SearchListBinding2(Object bindingComponent, View root, int localFieldCount
        , StyledImageButton searchButton
        , RelativeLayout toolbarLayout
        , StyledTitleTextView titleText
        , StyledTitleTextView subtitleText
        , StyledImageButton menuButton
        , LinearLayout filterLayout
        , StyledImageButton sortButton
        , RelativeLayout emptyLayout
        , RelativeLayout listLayout
        , StyledImageButton addButton
        , StyledImageButton editButton
        , StyledImageButton deleteButton
        , StyledImageButton shareButton
        , HeightRestrictedGridView gridView
        , HeightRestrictedRecyclerView recyclerView
    ) {
        // The parameters include seven StyledImageButton, three RelativeLayout and two
        // StyledTitleTextView arguments. Since those are matched only by position, exchanging two
        // of the same type compiles but swaps the fields. Each field is final, and a null argument
        // stays null.
        super(bindingComponent, root, localFieldCount);
        this.searchButton = searchButton;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.menuButton = menuButton;
        this.filterLayout = filterLayout;
        this.sortButton = sortButton;
        this.emptyLayout = emptyLayout;
        this.listLayout = listLayout;
        this.addButton = addButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.gridView = gridView;
        this.recyclerView = recyclerView;
    }

}
