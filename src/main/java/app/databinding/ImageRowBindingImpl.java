/*
 * Binds a row layout to IconLabelBindingBase's four view fields and binds no variables.
 * mapBindings fills a 5-slot array: slot 0 holds the root RelativeLayout and slots 1 to 4 hold the
 * ids in sViewsWithIds. The private constructor casts those slots in the base class's parameter
 * order, clears the root's mapping tag, tags the root with this binding and calls invalidateAll.
 * Rebinding only toggles dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

public class ImageRowBindingImpl extends IconLabelBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // right_bit_selector takes slot 1 and row_label takes slot 4. The constructor below reads
        // its views from these slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.right_bit_selector, 1);
        sViewsWithIds.put(R.id.right_bit_checkbox, 2);
        sViewsWithIds.put(R.id.row_layout, 3);
        sViewsWithIds.put(R.id.row_label, 4);
    }
    
    
    private final android.widget.RelativeLayout rootLayout;
    
    private long dirtyFlags = -1L;
    
    public ImageRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 covers slot 0 for the root plus the four id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private ImageRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads slots in the order 3, 2, 1, 4 to match IconLabelBindingBase. Slots 1 and 2 are
        // both cast to plain View, so trading them would compile.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
