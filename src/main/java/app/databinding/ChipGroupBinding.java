/*
 * Concrete FilterViewBinding for a layout made of a ChipGroup and a HeightRestrictedScrollView.
 * The public constructor maps the inflated tree into a two-slot array; the private one passes both
 * views to FilterViewBinding, tags the root and marks the binding dirty. With no variables and no
 * observed fields, mDirtyFlags is the only state. invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it, each under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

import de.garbelio.trackmytime.view.HeightRestrictedScrollView;

public class ChipGroupBinding extends FilterViewBinding  {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The single id entry sends its view to slot 1; slot 0 is not in the table.
        sViewsWithIds.put(2131296799, 1);
    }
    // pending binding flags
    private long mDirtyFlags = -1L;

    // runtime
    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only clears the flags. The lock matters because a write
        // to a non-volatile long is not guaranteed atomic across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Reports true while any flag bit is set, reading under the same lock that guards the writes.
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
            // The flag is set before requestRebind, so hasPendingBindings is already true when the
            // rebind is scheduled.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ChipGroupBinding(DataBindingComponent bindingComponent, View view) {
        // The 2 is the array size: one slot for index 0 and one for the id table's index 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private ChipGroupBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow FilterViewBinding's parameter order, not slot order: the ChipGroup from
        // slot 1 comes first and the scroll view from slot 0 second.
        super(bindingComponent, view, 0
              , (ChipGroup) bindings[1]
              , (HeightRestrictedScrollView) bindings[0]
            );

        // Clears the tag on the inherited scrollView field; setRootTag then attaches this binding
        // to the root view.
        this.scrollView.setTag(null);
        setRootTag(view);
        // Flag trace: the field starts at -1, becomes 1 here and drops to 0 at the first
        // executeBindings. After that, hasPendingBindings returns false until the next
        // invalidateAll.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero local fields, so no field change ever asks for a rebind.
        return false;
    }
}
