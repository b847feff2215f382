/*
 * Connects the color-picker layout to view references for ColorPickerBindingBase. These are a
 * ColorPicker wheel with SaturationBar and ValueBar, several EditText inputs, a button and
 * surrounding layouts. The public constructor fills a 14-slot array from the tree using the static
 * ID table, and the private constructor casts and passes the slots on. Dirty flags are guarded by
 * the binding's monitor, so hasPendingBindings and executeBindings see a consistent value across
 * threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import de.garbelio.trackmytime.view.style.StyledButton;

public class ColorPickerBinding extends ColorPickerBindingBase {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 1 through 13. The root in slot 0 is located by tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a pending rebind is reported until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296622, 3);
        sViewsWithIds.put(2131296930, 4);
        sViewsWithIds.put(2131296856, 5);
        sViewsWithIds.put(2131296931, 6);
        sViewsWithIds.put(2131296879, 7);
        sViewsWithIds.put(2131297393, 8);
        sViewsWithIds.put(2131297714, 9);
        sViewsWithIds.put(2131297304, 10);
        sViewsWithIds.put(2131297395, 11);
        sViewsWithIds.put(2131297715, 12);
        sViewsWithIds.put(2131296621, 13);
    }

    public ColorPickerBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots cover the root at index 0 and the thirteen ID-mapped views at indexes 1 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so resetting the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ColorPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root RelativeLayout, is the fifth argument, and slot 13, the StyledButton,
        // is the first. The cast sequence has to follow the base constructor's parameter order,
        // not slot order.
        super(bindingComponent, root, 0
                , (StyledButton) bindings[13]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[0]
                , (EditText) bindings[5]
                , (EditText) bindings[7]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[6]
                , (ColorPicker) bindings[10]
                , (EditText) bindings[8]
                , (SaturationBar) bindings[11]
                , (EditText) bindings[9]
                , (ValueBar) bindings[12]
        );
        // Removes the mapping tag from this view before the binding is attached to the root via
        // setRootTag.
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because no observable fields are tracked.
        return false;
    }
}
