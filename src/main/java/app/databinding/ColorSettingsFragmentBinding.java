/*
 * Binds a colour settings screen: the root view is mapped into 13 slots, and each slot is cast and
 * passed positionally to ColorPickerBinding2, with slots 1 to 12 found through sViewsWithIds. Once
 * constructed, only the dirty flag word changes. invalidateAll() sets it and schedules a rebind,
 * hasPendingBindings() reads it, and executeBindings() clears it without binding any values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.garbelio.trackmytime.R;

public class ColorSettingsFragmentBinding extends ColorPickerBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 12. Adding a view means a new slot and a higher
        // count passed to mapBindings().
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.view_pager goes to slot 1, and bindings[1] is cast to ColorWheelView
        // as the last view argument.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.drag_layout_left, 2);
        sViewsWithIds.put(R.id.drag_button_left, 3);
        sViewsWithIds.put(R.id.drag_layout_right, 4);
        sViewsWithIds.put(R.id.lock_button, 5);
        sViewsWithIds.put(R.id.primary_exposure_text, 6);
        sViewsWithIds.put(R.id.primary_exposure_button, 7);
        sViewsWithIds.put(R.id.lock_indicator, 8);
        sViewsWithIds.put(R.id.color_picker_layout, 9);
        sViewsWithIds.put(R.id.lock_text, 10);
        sViewsWithIds.put(R.id.secondary_exposure_button, 11);
        sViewsWithIds.put(R.id.adjustment_layout, 12);
    }

    public ColorSettingsFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one more than the highest id slot, 12, so slot 0 and the twelve id slots fit
        // exactly.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ColorSettingsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts check each slot's class. R.id.lock_button at slot 5 is the seventh argument
        // and must hold a RelativeLayout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[7]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[3]
            , (de.garbelio.trackmytime.view.ColorBarsView) bindings[2]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[4]
            , (de.garbelio.trackmytime.view.ColorWheelView) bindings[1]
            );
        // viewRoot belongs to ColorPickerBinding2 and is set by the super call, which is why it
        // can be read here.
        this.viewRoot.setTag(null);
        // The root's tag is cleared before setRootTag(root), and invalidateAll() runs last.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs with the one in executeBindings(), so this write is seen by
                // whichever thread runs the rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this pass does, and no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observed field exists, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
