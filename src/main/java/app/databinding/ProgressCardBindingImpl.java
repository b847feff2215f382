/*
 * Binds a three-slot layout into ItemRowBaseBinding: a LinearLayout root plus one image button and
 * one text view found by id. The public constructor has mapBindings fill the slots. The private
 * constructor casts them, clears a tag, stores the binding on the root and schedules a first pass.
 * The dirty-flag methods only record whether that pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

    public class ProgressCardBindingImpl extends ItemRowBaseBinding {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
/**
 * Two entries fill slots 1 and 2; with slot 0 for the root, the array has length 3, the count
 * given to mapBindings.
 */
private static final SparseIntArray VIEW_IDS;

static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296889, 1);
        VIEW_IDS.put(2131297119, 2);
    }

    /**
     * Starts with all bits set; any nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;

    public ProgressCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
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

    private ProgressCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in bindings[0] is itself a superclass view, so no separate root field is kept
        // here; the 0 means no observable fields.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0], (StyledImageButton) bindings[1], (StyledTextView) bindings[2]
                );
        this.ListItemLayout.setTag(null);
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
