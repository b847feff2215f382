/*
 * Binds a ten-slot list options layout into ListOptionsBaseBinding. The slots hold three white
 * image buttons, two LinearLayouts, three RelativeLayouts including the root, a height-restricted
 * RecyclerView and a switch. mapBindings fills slots 1 to 9 from VIEW_IDS, and the private
 * constructor casts them, clears one layout's tag, stores the binding on the root and schedules
 * the first pass. The other methods only keep the dirty flag, since there are no variables or
 * observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledSwitch;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

    public class RecyclerScreenBindingImpl extends ListOptionsBaseBinding {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
/**
 * For example, 2131296346 maps to slot 4, which the constructor passes first as a
 * StyledWhiteImageButton; nine entries plus the root give the length 10 passed to mapBindings.
 */
private static final SparseIntArray VIEW_IDS;

static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131297385, 1);
        VIEW_IDS.put(2131296684, 2);
        VIEW_IDS.put(2131296687, 3);
        VIEW_IDS.put(2131296346, 4);
        VIEW_IDS.put(2131297710, 5);
        VIEW_IDS.put(2131297526, 6);
        VIEW_IDS.put(2131296686, 7);
        VIEW_IDS.put(2131296415, 8);
        VIEW_IDS.put(2131296392, 9);
    }

    /**
     * Nonzero means a pass is due; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public RecyclerScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                INCLUDED_LAYOUTS, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            // Only marks this binding dirty, because there are no child bindings to invalidate.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private RecyclerScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, bindings[0], goes to the superclass as the seventh argument rather than into
        // its own field. Casts follow argument order, so each one must match the view at the named
        // slot.
        super(bindingComponent, root, 0
                , (StyledWhiteImageButton) bindings[4], (StyledWhiteImageButton) bindings[9], (StyledWhiteImageButton) bindings[8]
                , (LinearLayout) bindings[2], (RelativeLayout) bindings[7], (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[0], (RelativeLayout) bindings[1], (HeightRestrictedRecyclerView) bindings[6]
                , (StyledSwitch) bindings[5]);
        this.leftLayout.setTag(null);
        setRootTag(root);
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
