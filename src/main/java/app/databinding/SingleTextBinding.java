/*
 * Binds a layout with one TextView. A single id maps to slot 1, which goes to TextOnlyBinding,
 * while slot 0 is kept in a private LinearLayout field. The binding has no variables or observed
 * fields, so executeBindings only clears the dirty flag set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends TextOnlyBinding {


    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131297616, 1);
    }

    private long dirtyFlags = -1L;

    /**
     * Private and used only to clear the tag of slot 0. Callers cannot reach this view through the
     * binding.
     */
    private final LinearLayout rootLayout;


    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 2 covers slot 0 plus the one mapped id in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast throws ClassCastException if the view under the mapped id is not a TextView.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];

        this.rootLayout.setTag(null);

        // Registers the binding on the root view, then requests the first rebind once both views
        // are stored.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change, so no field ever triggers a rebind.
        return false;
    }
}
