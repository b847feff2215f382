/*
 * Binds an eight-slot photo item layout into PhotoItemBaseBinding. mapBindings fills slots 2 to 7
 * from VIEW_IDS, and slot 0 is the root RelativeLayout, kept in a private field. Slot 1 has no id
 * entry, so it can only be filled from a binding tag on a view. There are no variables or observed
 * fields, so the remaining methods only track the dirty flag for the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;

    public class OverlayItemBindingImpl extends PhotoItemBaseBinding {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
/**
 * Six entries for slots 2 to 7; with the root and the tagged slot 1, the array has length 8.
 */
private static final SparseIntArray VIEW_IDS;

static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296816, 2);
        VIEW_IDS.put(2131297506, 3);
        VIEW_IDS.put(2131296771, 4);
        VIEW_IDS.put(2131296575, 5);
        VIEW_IDS.put(2131297122, 6);
        VIEW_IDS.put(2131296475, 7);
    }

    private final RelativeLayout root;

    /**
     * Nonzero means a binding pass is still due; executeBindings alone clears it.
     */
    private long mDirtyFlags = -1L;

    public OverlayItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private OverlayItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is positional: bindings[7] goes first as a plain View and bindings[1] third as a
        // FrameLayout. A cast that does not match the inflated view throws here.
        super(bindingComponent, root, 0
                , (View) bindings[7], (StyledImageButton) bindings[5], (FrameLayout) bindings[1]
                , (StyledImageButton) bindings[4], (RelativeLayout) bindings[2], (TextView) bindings[6]
                , (TextView) bindings[3]);
        // Clears the tag left on this view after mapping, as is done for the root below.
        this.photoFrame.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Uses the constructor's View parameter, which shadows the root field.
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
