/*
 * Binds a list layout to NavListBinding's four view fields and binds no variables. mapBindings
 * fills a 5-slot array: slot 0 holds the root LinearLayout, slot 1 holds the NestedScrollView from
 * mainMenu, and slots 2 to 4 hold RecyclerViews. The private constructor passes them in
 * NavListBinding's order, clears and resets the root tag, and calls invalidateAll. executeBindings
 * only clears dirtyFlags afterward.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

public class ListContentBindingImpl extends NavListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // currentTags, currentBits and mainNavigation take slots 2, 3 and 4. All three are cast to
        // RecyclerView below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainMenu, 1);
        sViewsWithIds.put(R.id.currentTags, 2);
        sViewsWithIds.put(R.id.currentBits, 3);
        sViewsWithIds.put(R.id.mainNavigation, 4);
    }
    
    
    private final android.widget.LinearLayout rootLayout;
    
    private long dirtyFlags = -1L;
    
    public ListContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is one more than the highest slot used (4).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ListContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is 3, 2, 4, then 1. The three RecyclerView arguments share a type, so their order
        // is enforced by nothing but these indexes.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the tag used during mapping. setRootTag then tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Keeps no variable and returns true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
