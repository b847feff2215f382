/*
 * Binds the search list over an inflated tree. mapBindings fills nine slots, and the private
 * constructor keeps slot 0 as rootLayout and passes the cast remainder to SearchListBinding3.
 * invalidateAll then marks the binding dirty and requests a rebind. No view property is set:
 * executeBindings only clears the flag, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SearchListBindingImpl2 extends SearchListBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight ids fill slots 1 to 8; slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131297115, 2);
        sViewsWithIds.put(2131296562, 3);
        sViewsWithIds.put(2131297421, 4);
        sViewsWithIds.put(2131296687, 5);
        sViewsWithIds.put(2131296925, 6);
        sViewsWithIds.put(2131296544, 7);
        sViewsWithIds.put(2131297378, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public SearchListBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one past the highest slot, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchListBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument, closeButton, reads slot 7, whose key is the seventh table entry, and
        // toolbarLayout reads slot 1. The plain TextView comes from slot 2.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledSearchView) bindings[4]
            );
        // SearchListBinding3 has no field for the root, so it is held here and its tag is cleared.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // hasPendingBindings tests only whether this value is nonzero, so the exact bit has no
            // other effect.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind pass for this binding.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
