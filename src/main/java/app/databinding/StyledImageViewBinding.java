/*
 * Concrete ImageCardBinding for a small layout of three views: a RelativeLayout root kept as
 * rootView, a second RelativeLayout and a StyledImageView. Construction maps them into three
 * slots, passes slots 2 and 1 to ImageCardBinding, tags the root and invalidates. mDirtyFlags,
 * guarded by this object's lock, is the only binding state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageView;

public class StyledImageViewBinding extends ImageCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Two ids map their views to slots 1 and 2; slot 0 is not in the table.
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296503, 2);
    }
    // views
    private final RelativeLayout rootView;
    // pending binding flags
    private long mDirtyFlags = -1L;

    // runtime
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags; nothing else is bound.
            mDirtyFlags = 0;
        }
    }
    /**
     * True while any flag bit is set, read under the same lock.
     */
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public StyledImageViewBinding(DataBindingComponent bindingComponent, View view) {
        // The 3 is the array size, one more than the highest slot, 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private StyledImageViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The StyledImageView from slot 2 comes first and the RelativeLayout from slot 1 second,
        // following the parent's parameter order.
        super(bindingComponent, view, 0
              , (StyledImageView) bindings[2]
              , (RelativeLayout) bindings[1]
            );
        // Slot 0 is a RelativeLayout like slot 1, but it stays here as rootView instead of going
        // to the parent.
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(view);
        // Flags go from -1 to 1 here and to 0 after the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
