/*
 * Binds a dialog layout whose only mapped child is an included layout. mapBindings builds a 2-slot
 * array with the root RelativeLayout at slot 0 and the included layout's binding at slot 1, and
 * both go to the TimeEntryBinding4 superclass. The nested binding is registered as contained, and
 * invalidation, the pending check and the binding pass each reach it as well as this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogContainerBinding extends TimeEntryBinding4 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;

    static {
        // Declares that the view in slot 0 includes the layout named "dlg_part_new_assembly",
        // whose binding is placed in slot 1 of a 2-slot array.
        includes = new ViewDataBinding.IncludedLayouts(2);
        includes.setIncludes(0, new String[] { "dlg_part_new_assembly" }, new int[] {
                1 }, new int[] { 2131492981 });

        // No view-id map is needed, because the only non-root slot is filled by the include.
        viewIds = null;
    }

    public DialogContainerBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, includes, viewIds));
    }

    private DialogContainerBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 1
                , (ToggleFormBinding) objects[1]
                , (RelativeLayout) objects[0]
        );
        // Links the nested binding held in the inherited toolbar field to this binding as its
        // container.
        setContainedBinding(toolbar);

        relativeLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1, with value 2, is set; any nonzero value counts as pending.
            dirtyFlags = 2;
        }
        // The nested binding is invalidated as well, so both are pending when the rebind runs.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also makes this binding pending, even when its own
        // flag is 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pass as part of this one, after this binding's own flag has
        // been cleared.
        ViewDataBinding.executeBindingsOn(toolbar);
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
