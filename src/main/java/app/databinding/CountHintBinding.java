/*
 * Concrete SessionItemBinding for a layout rooted in a FrameLayout. The public constructor maps
 * the inflated tree into an eight-slot array using the id table. The private constructor passes
 * slots 1 to 7 to SessionItemBinding in that class's parameter order, keeps slot 0 as its own
 * rootView, tags the root and invalidates. With no variables or observed fields, binding work
 * reduces to setting and clearing mDirtyFlags under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class CountHintBinding extends SessionItemBinding  {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Seven ids map their views to slots 1 through 7; slot 0 is not in the table.
        sViewsWithIds.put(2131296816, 1);
        sViewsWithIds.put(2131297457, 2);
        sViewsWithIds.put(2131297475, 3);
        sViewsWithIds.put(2131296661, 4);
        sViewsWithIds.put(2131296726, 5);
        sViewsWithIds.put(2131296607, 6);
        sViewsWithIds.put(2131296606, 7);
    }
    // views
    private final FrameLayout rootView;
    // pending binding flags
    private long mDirtyFlags = -1L;

    // runtime
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, since there are no expressions to evaluate. The lock keeps
            // the 64-bit write from being seen half done by another thread.
            mDirtyFlags = 0;
        }
    }
    /**
     * True while any flag bit is set, read under the same lock as the writes.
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
            // Set before requestRebind so the binding already reports pending work when the rebind
            // is scheduled.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public CountHintBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 is the array size, one more than the highest slot in the id table, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CountHintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not numeric order. For example, the
        // LinearLayout comes from slot 7 and the CountHint from slot 6, so the first two arguments
        // are the last two id entries.
        super(bindingComponent, root, 0
              , (LinearLayout) bindings[7]
              , (CountHint) bindings[6]
              , (StyledTextView) bindings[4]
              , (StyledTitleTextView) bindings[5]
              , (RelativeLayout) bindings[1]
              , (RelativeLayout) bindings[2]
              , (StyledImageButton) bindings[3]
            );
        // Slot 0 is kept only in this class's private rootView and is not passed to
        // SessionItemBinding.
        this.rootView = (FrameLayout) bindings[0];
        // Clears the root view's tag; setRootTag then attaches this binding to the root.
        this.rootView.setTag(null);
        setRootTag(root);
        // Flags go from -1 to 1 here and to 0 after the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero local fields, so no field change triggers a rebind.
        return false;
    }
}
