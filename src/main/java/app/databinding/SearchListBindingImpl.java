/*
 * Builds a binding for a search list layout. mapBindings fills a 7-slot array from the root and
 * the id table. The constructor passes six of those views to the GridSearchBinding constructor and
 * keeps the root itself in a private field. It then resets the root's tag, attaches itself to the
 * root and invalidates. A dirty flag guarded by the binding's lock is the only state the overrides
 * share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;

public class SearchListBindingImpl extends GridSearchBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297421, 1);
        sViewsWithIds.put(2131296835, 2);
        sViewsWithIds.put(2131297006, 3);
        sViewsWithIds.put(2131296352, 4);
        sViewsWithIds.put(2131296957, 5);
        sViewsWithIds.put(2131296958, 6);
    }
    // views
    private final RelativeLayout searchRoot;

    public SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots give indexes 0 through 6: the root at 0, and 1 through 6 from the table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 1 through 6 are passed, in the super constructor's order. For example, slot 4
        // goes first as a StyledImageButton and slot 1 goes last as a StyledSearchView.
        super(bindingComponent, root, 0
            , (StyledImageButton) bindings[4]
            , (StyledImageButton) bindings[2]
            , (GridView) bindings[5]
            , (RecyclerView) bindings[6]
            , (StyledImageButton) bindings[3]
            , (StyledSearchView) bindings[1]
            );
        // The super constructor takes no parameter for slot 0, so the root is cast here and kept
        // privately. It is the one view in this binding with no public reference.
        this.searchRoot = (RelativeLayout) bindings[0];
        this.searchRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a pass only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag set under the lock keeps hasPendingBindings true until
            // executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change triggers a rebind; with 0 local fields none are observed.
        return false;
    }
}
