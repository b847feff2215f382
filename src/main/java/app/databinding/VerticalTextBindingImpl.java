/*
 * Builds a binding for a vertical text layout with three views. mapBindings fills the slots from
 * the root and a two-entry id table, and the constructor passes all three, cast to their classes,
 * to the VerticalLabelBinding constructor. It then resets a tag, attaches itself to the root and
 * invalidates. The three overrides below share only a dirty flag guarded by the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import de.garbelio.trackmytime.view.VerticalTextView;
import de.garbelio.trackmytime.view.style.AccentView;

public class VerticalTextBindingImpl extends VerticalLabelBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296490, 1);
        sViewsWithIds.put(2131296491, 2);
    }

    public VerticalTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots give indexes 0 through 2: the root at 0, and 1 and 2 from the table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VerticalTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first as an AccentView, then the root in slot 0 as a LinearLayout, then
        // slot 1 as a VerticalTextView.
        super(bindingComponent, root, 0
            , (AccentView) bindings[2]
            , (LinearLayout) bindings[0]
            , (VerticalTextView) bindings[1]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a pass only clears the flag.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the requested pass clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
