/*
 * Binds a filter list layout, feeding 18 views to AbstractFilterListBinding and keeping eight more
 * as public fields of its own. The static table maps seventeen numeric ids to slots 1 to 17 and
 * eight R.id constants to slots 18 to 25. One mapBindings pass fills the whole array: the private
 * constructor passes slots 0 to 17 to the parent and assigns slots 18 to 25 itself. Views are only
 * located, never bound to data, and executeBindings just clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class FilterListBinding extends AbstractFilterListBinding {

    // The inventory view's own views (view_inventory), slots 18 to 25.
    public final GridView itemGrid;
    /**
     * A separate RecyclerView from the parent's recyclerView: this one comes from slot 19, the
     * parent's from slot 17.
     */
    public final RecyclerView itemList;
    public final StyledImageButton showGridButton;
    public final StyledImageButton showListButton;
    public final StyledImageButton addGroupButton;
    public final TextView countText;
    public final StyledImageButton collapseButton;
    public final StyledImageButton expandButton;

    /**
     * No included layouts, so no slot holds a child binding.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131296843, 1);
        viewIdIndex.put(2131296769, 2);
        viewIdIndex.put(2131296768, 3);
        viewIdIndex.put(2131296572, 4);
        viewIdIndex.put(2131296530, 5);
        viewIdIndex.put(2131296801, 6);
        viewIdIndex.put(2131296767, 7);
        viewIdIndex.put(2131296766, 8);
        viewIdIndex.put(2131296570, 9);
        viewIdIndex.put(2131296375, 10);
        viewIdIndex.put(2131296641, 11);
        viewIdIndex.put(2131297421, 12);
        viewIdIndex.put(2131296802, 13);
        viewIdIndex.put(2131296798, 14);
        viewIdIndex.put(2131296800, 15);
        viewIdIndex.put(2131297081, 16);
        viewIdIndex.put(2131296836, 17);
        // From here the ids come from R constants instead of literal numbers. If the layout lacks
        // one of these ids, its slot stays null and so does the matching field.
        viewIdIndex.put(R.id.item_grid, 18);
        viewIdIndex.put(R.id.item_list, 19);
        viewIdIndex.put(R.id.show_grid_button, 20);
        viewIdIndex.put(R.id.show_list_button, 21);
        viewIdIndex.put(R.id.add_group_button, 22);
        viewIdIndex.put(R.id.count_text, 23);
        viewIdIndex.put(R.id.collapse_button, 24);
        viewIdIndex.put(R.id.expand_button, 25);
    }

    /**
     * Every bit is set until the constructor's closing invalidateAll stores 1.
     */
    private long dirtyFlags = -1L;

    public FilterListBinding(DataBindingComponent bindingComponent, View root) {
        // The 26 is the root slot plus the twenty-five ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, viewIdIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, which is the only place that
            // writes 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Requested outside the lock. The rebind it schedules runs executeBindings, which only
        // clears the flag.
        this.requestRebind();
    }

    private FilterListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 17 each go to the parent exactly once, in the parent's parameter order. For
        // example, slot 10 becomes titleText and slot 0 becomes toolbarContainer.
        super(bindingComponent, root, 0
                , (StyledTitleTextView) bindings[10]
                , (StyledTitleTextView) bindings[5]
                , (StyledImageButton) bindings[9]
                , (StyledImageButton) bindings[4]
                , (StyledTitleTextView) bindings[11]
                , (StyledImageButton) bindings[8]
                , (LinearLayout) bindings[7]
                , (StyledImageButton) bindings[3]
                , (RelativeLayout) bindings[2]
                , (StyledImageButton) bindings[14]
                , (StyledImageButton) bindings[15]
                , (FilterView) bindings[6]
                , (LinearLayout) bindings[13]
                , (HeightRestrictedRecyclerView) bindings[17]
                , (RelativeLayout) bindings[1]
                , (StyledImageButton) bindings[16]
                , (RelativeLayout) bindings[0]
                , (StyledSearchView) bindings[12]
        );
        // Final fields must be assigned in the constructor, so they are set here after super
        // returns. Each cast throws ClassCastException if the view found under that id has a
        // different type.
        this.itemGrid = (GridView) bindings[18];
        this.itemList = (RecyclerView) bindings[19];
        this.showGridButton = (StyledImageButton) bindings[20];
        this.showListButton = (StyledImageButton) bindings[21];
        this.addGroupButton = (StyledImageButton) bindings[22];
        this.countText = (TextView) bindings[23];
        this.collapseButton = (StyledImageButton) bindings[24];
        this.expandButton = (StyledImageButton) bindings[25];
        // toolbarContainer holds slot 0, and its tag is cleared before the binding registers
        // itself on the root.
        this.toolbarContainer.setTag(null);

        this.setRootTag(root);
        // Runs last so that every parent field and every field of this class is set before the
        // first rebind is requested.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is ever reported.
        return false;
    }
}
