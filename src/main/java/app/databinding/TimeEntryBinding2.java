/*
 * Binds a seven-slot time entry layout. VIEW_IDS maps six view ids to slots 1 to 6, and
 * mapBindings fills the array with the root in slot 0. The constructor passes slots 1 to 6 to
 * TimeEntryBinding in parameter order and keeps the root RelativeLayout for itself. Binding state
 * is a single dirty mark, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TimeEntryBinding2 extends TimeEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296684, 1);
        VIEW_IDS.put(2131296687, 2);
        VIEW_IDS.put(2131297645, 3);
        VIEW_IDS.put(2131297640, 4);
        VIEW_IDS.put(2131296364, 5);
        VIEW_IDS.put(2131297644, 6);
    }
    /**
     * All bits until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public TimeEntryBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 7 is the root slot plus six ids. Ids that are not found leave null entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }
    private TimeEntryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters: slot 5 (StyledCheckBox) goes first and slot 4
        // (TimeEditView) fifth. A slot holding another view type fails the cast here.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledCheckBox) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[6]
            , (de.garbelio.trackmytime.view.TimeEditView) bindings[4]
            , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's mapping tag, and setRootTag then stores this binding on root for later
        // lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No values are bound, so executing only resets the mark that hasPendingBindings
            // reads.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores the value and reports success for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }
}
