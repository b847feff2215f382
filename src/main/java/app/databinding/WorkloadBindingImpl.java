/*
 * Wires the WorkloadBinding fields from an inflated tree. mapBindings fills six slots: slot 0 with
 * the layout root and slots 1 to 5 from viewIds. The private constructor passes slot 0 as
 * footerLayout, so that field refers to the root view. A single dirty flag under the object lock
 * records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.WorkloadView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class WorkloadBindingImpl extends WorkloadBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // view ids mapped to their binding indexes
        viewIds = new SparseIntArray();
        viewIds.put(2131296684, 1);
        viewIds.put(2131296687, 2);
        viewIds.put(2131296670, 3);
        viewIds.put(2131297760, 4);
        viewIds.put(2131297184, 5);
    }

    /**
     * -1 marks the binding pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;


    public WorkloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 plus the five indexes in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private WorkloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StyledWhiteImageButton) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[0]
                , (StyledButton) bindings[5]
                , (WorkloadView) bindings[4]
        );
        // footerLayout is slot 0, the root, so its tag is cleared before setRootTag(root) tags it
        // with this binding.
        this.footerLayout.setTag(null);
        setRootTag(root);
        // Ends construction with the flag set and a rebind requested.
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
