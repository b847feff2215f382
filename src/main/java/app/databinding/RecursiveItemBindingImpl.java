/*
 * Binds the recursive item over an inflated tree. mapBindings fills six slots, slot 0 is kept as
 * rootLayout and the rest go to RecursiveItemBinding. invalidateAll then marks the binding dirty
 * and requests a rebind, and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RecursiveItemBindingImpl extends RecursiveItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five ids fill slots 1 to 5; slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296634, 3);
        sViewsWithIds.put(2131297363, 4);
        sViewsWithIds.put(2131296861, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RecursiveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is one past the highest slot, 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecursiveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // itemLayout reads slot 3 and recursiveView reads slot 4, which are the third and fourth
        // table entries. A cast that does not match the inflated view throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.HeightRestrictedRelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[5]
            , (de.garbelio.trackmytime.view.items.RecursiveView) bindings[4]
            );
        // RecursiveItemBinding has no field for the root RelativeLayout, so this class keeps it
        // and clears its tag.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id is reported as set, and the value is dropped.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
