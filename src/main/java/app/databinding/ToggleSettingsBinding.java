/*
 * Binds an eight-slot settings layout. mapBindings places the root LinearLayout in slot 0 and the
 * seven ids from VIEW_IDS in slots 1 to 7. The constructor hands all eight slots to
 * ToggleFormBinding, including the root, so no private root field is needed. After that only a
 * dirty mark is kept, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToggleSettingsBinding extends ToggleFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // Seven ids mapped to slots 1 to 7. The constructor reads these indexes, so a value
        // changed here must be matched in the casts below.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296687, 1);
        VIEW_IDS.put(2131297645, 2);
        VIEW_IDS.put(2131296410, 3);
        VIEW_IDS.put(2131297119, 4);
        VIEW_IDS.put(2131297278, 5);
        VIEW_IDS.put(2131296377, 6);
        VIEW_IDS.put(2131297561, 7);
    }
    private long dirtyFlags = -1L;

    public ToggleSettingsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 8 is the root slot plus the seven ids. Absent ids leave null slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }
    private ToggleSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout in slot 0 is the third argument. Slots 6, 4 and 5 are the three
        // ToggleLabelViews, in that parameter order.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[4]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[7]
            , (android.widget.TextView) bindings[2]
        );
        // Clears the tag on the parent's toggleRow view, then setRootTag links this binding to
        // root.
        this.toggleRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since there are no variables whose changes need separate
                // tracking.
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
            // Only the mark is cleared, and no view is touched.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never asks for a rebind.
        return false;
    }
}
