/*
 * Binds the bit item layout to fixed view references and binds no variables. The public
 * constructor calls ViewDataBinding.mapBindings to walk the inflated tree into a 7-slot array.
 * Slot 0 holds the root LinearLayout and slots 1 to 6 hold the views listed in sViewsWithIds. The
 * private constructor passes those views to BitItemBindingBase, tags the root and calls
 * invalidateAll, which sets a dirty bit and requests a rebind. executeBindings then only clears
 * that bit, so a rebind writes to no view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

public class BitItemViewBindingImpl extends BitItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // kept for the root, so numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.labelSegment, 3);
        sViewsWithIds.put(R.id.label, 4);
        sViewsWithIds.put(R.id.bit_state, 5);
        sViewsWithIds.put(R.id.indexView, 6);
    }
    
    
    private final android.widget.LinearLayout rootLayout;
    
    /**
     * Starts at -1, which has every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    
    public BitItemViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 7 is one more than the highest slot in sViewsWithIds (6). A smaller count
        // would leave indexView without a slot in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private BitItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of BitItemBindingBase, not slot order: slot 6 comes
        // first, then slots 1 to 5. Each cast must match the view found at that slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (de.garbelio.trackmytime.view.items.BitItemView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledSwitch) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then stores this
        // binding on the root view so the binding can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
