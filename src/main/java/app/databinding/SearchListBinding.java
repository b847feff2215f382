/*
 * Connects a search list layout to FilterListBinding2. A 13-slot array is filled from the inflated
 * tree using the static ID table, and twelve slots are cast into the base's public fields. The
 * outer RelativeLayout in slot 0 stays as a private field. Because nothing is bound,
 * executeBindings just clears the dirty state that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;

public class SearchListBinding extends FilterListBinding2 {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * The outer root, separate from the base's root field, which receives the inner LinearLayout
     * in slot 1.
     */
    private final RelativeLayout rootLayout;

    static {
        // Slots 1 to 12 are found by view ID. Slot 0 is the root, found by its layout tag.
        sViewsWithIds.put(2131296321, 1);
        sViewsWithIds.put(2131297421, 2);
        sViewsWithIds.put(2131297499, 3);
        sViewsWithIds.put(2131296835, 4);
        sViewsWithIds.put(2131297006, 5);
        sViewsWithIds.put(2131296570, 6);
        sViewsWithIds.put(2131296766, 7);
        sViewsWithIds.put(2131297667, 8);
        sViewsWithIds.put(2131296352, 9);
        sViewsWithIds.put(2131296798, 10);
        sViewsWithIds.put(2131297263, 11);
        sViewsWithIds.put(2131296938, 12);
    }

    public SearchListBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is one root slot plus twelve ID-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps the value consistent with concurrent checks in
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced against FilterListBinding2's parameter order: root gets slot 1, backButton 9,
        // sortButton 6, filterButton 7, clearButton 10, addButton 4, itemList 12, menuButton 5,
        // itemGrid 11, searchView 2, searchButton 3 and emptyText 8. A cast that does not match
        // its slot's view type throws ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (StyledImageButton) bindings[9]
                , (StyledImageButton) bindings[6]
                , (StyledImageButton) bindings[7]
                , (StyledImageButton) bindings[10]
                , (StyledImageButton) bindings[4]
                , (HeightRestrictedRecyclerView) bindings[12]
                , (StyledImageButton) bindings[5]
                , (GridView) bindings[11]
                , (StyledSearchView) bindings[2]
                , (StyledImageButton) bindings[3]
                , (TextView) bindings[8]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the root's mapping tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as accepted, and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field, so no change from a field triggers a rebind.
        return false;
    }
}
