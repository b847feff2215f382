/*
 * Builds the binding for a settings layout with tabs, number pickers and a seek bar, and feeds
 * thirteen mapped slots into TimePickerBinding2. The public constructor has mapBindings resolve
 * the views by id. The private one casts slots 1 to 12 into the superclass, keeps the root
 * RelativeLayout, tags the root and schedules a binding pass. The dirtyFlags word is the only
 * binding state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PomodoroSettingsBinding extends TimePickerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Twelve id entries fill slots 1 to 12, and the root takes 0, so 13 slots are allocated.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131296684, 1);
        viewIdToIndex.put(2131297588, 2);
        viewIdToIndex.put(2131297181, 3);
        viewIdToIndex.put(2131297290, 4);
        viewIdToIndex.put(2131297291, 5);
        viewIdToIndex.put(2131297437, 6);
        viewIdToIndex.put(2131297289, 7);
        viewIdToIndex.put(2131297182, 8);
        viewIdToIndex.put(2131297171, 9);
        viewIdToIndex.put(2131297170, 10);
        viewIdToIndex.put(2131297169, 11);
        viewIdToIndex.put(2131296361, 12);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PomodoroSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdToIndex));
    }
    private PomodoroSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters because several arguments share a type. The three NumberPickers come from
        // slots 11, 10 and 9 in that order, the two TabItems from 3 and 4, and the LinearLayouts
        // from 1, 8 and 5. Reordering these lines silently moves views between fields.
        super(bindingComponent, root, 0
                , (de.garbelio.trackmytime.view.style.StyledButton) bindings[12]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.NumberPicker) bindings[11]
                , (android.widget.NumberPicker) bindings[10]
                , (android.widget.NumberPicker) bindings[9]
                , (com.google.android.material.tabs.TabItem) bindings[3]
                , (android.widget.LinearLayout) bindings[8]
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[7]
                , (com.google.android.material.tabs.TabItem) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (com.warkiz.widget.IndicatorSeekBar) bindings[6]
                , (com.google.android.material.tabs.TabLayout) bindings[2]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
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

    /**
     * Sets the flag to 1 and requests a rebind. The next executeBindings resets it to 0, after
     * which hasPendingBindings returns false.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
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
