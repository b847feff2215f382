/*
 * Connects an edit-item layout of five view slots to the view fields of SearchBarBaseBinding;
 * there are no includes and no layout variables. mapBindings fills the slots from VIEW_IDS, and
 * the private constructor casts them, keeps the root layout and schedules a first pass. The
 * dirty-flag methods only record whether that pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

    public class EditItemBindingImpl extends SearchBarBaseBinding {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
/**
 * Slots 1 to 4 come from these view ids and slot 0 is the root, which gives the array length 5
 * passed to mapBindings.
 */
private static final SparseIntArray VIEW_IDS;

static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296684, 1);
        VIEW_IDS.put(2131297120, 2);
        VIEW_IDS.put(2131296750, 3);
        VIEW_IDS.put(2131296361, 4);
    }

    private final RelativeLayout root;

    /**
     * Any nonzero value reads as pending; only executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public EditItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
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
            // With no child bindings, this only marks the binding dirty and asks for a rebind.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private EditItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four casts are positional: bindings[4] goes first as the StyledButton and
        // bindings[2] last as the StyledEditText.
        super(bindingComponent, root, 0
                , (StyledButton) bindings[4], (RelativeLayout) bindings[1], (StyledImageButton) bindings[3]
                , (StyledEditText) bindings[2]);
        // The root is not among the superclass views, so it is kept here.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Receives the constructor's View parameter, which shadows the root field.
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
