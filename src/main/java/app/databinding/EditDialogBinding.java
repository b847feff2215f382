/*
 * Binds a dialog layout that has no data variables. mapBindings collects four views: three found
 * by id go to the parent's fields, and the root is kept here as rootLayout2. A dirty flag records
 * pending work. invalidateAll sets it and schedules a rebind, and executeBindings clears it
 * without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;

public class EditDialogBinding extends AbstractEditButtonBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    /**
     * Holds the root view locally, because the parent's constructor takes only the three views
     * found by id.
     */
    private final RelativeLayout rootLayout2;

    static {
        includes = null;

        viewIdMap = new SparseIntArray();
        // Three ids fill slots 1 to 3; slot 0 is left for the root.
        viewIdMap.put(2131296684, 1);
        viewIdMap.put(2131297120, 2);
        viewIdMap.put(2131297184, 3);
    }

    public EditDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private EditDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (StyledEditText) bindings[2]
                , (StyledButton) bindings[3]
        );
        this.rootLayout2 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the view's tag is free again.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind; until that pass runs,
        // hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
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
