/*
 * Fills SettingsScreenBinding from an inflated settings layout of twenty-two slots. Slot 0 is the
 * DrawerLayout root, slot 1 an included nav_list, and slots 2 to 21 hold twenty views found by id.
 * The private constructor casts each slot into its superclass parameter, registers navList as a
 * contained binding and schedules a first pass. executeBindings, hasPendingBindings and
 * invalidateAll each carry the call on to navList, so the include is refreshed, checked and
 * invalidated with the parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.style.StyledButton;

    public class SettingsScreenBindingImpl extends SettingsScreenBinding {

/**
 * Sized 22 like the bindings array; the include at index 0 names the nav_list layout and places
 * its binding in slot 1.
 */
private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS =
        new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
/**
 * For example, 2131296855 maps to slot 2, which reaches the superclass as closeButton, an
 * ImageButton; slot numbers follow this map, not the parameter order.
 */
private static final SparseIntArray VIEW_IDS;

static {
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296855, 2);
        VIEW_IDS.put(2131296419, 3);
        VIEW_IDS.put(2131296783, 4);
        VIEW_IDS.put(2131296784, 5);
        VIEW_IDS.put(2131297157, 6);
        VIEW_IDS.put(2131297119, 7);
        VIEW_IDS.put(2131297750, 8);
        VIEW_IDS.put(2131297749, 9);
        VIEW_IDS.put(2131297748, 10);
        VIEW_IDS.put(2131296934, 11);
        VIEW_IDS.put(2131296933, 12);
        VIEW_IDS.put(2131296932, 13);
        VIEW_IDS.put(2131296814, 14);
        VIEW_IDS.put(2131296815, 15);
        VIEW_IDS.put(2131297351, 16);
        VIEW_IDS.put(2131296876, 17);
        VIEW_IDS.put(2131297400, 18);
        VIEW_IDS.put(2131296651, 19);
        VIEW_IDS.put(2131296647, 20);
        VIEW_IDS.put(2131296508, 21);
    }

    /**
     * Starts with every bit set; nonzero means pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public SettingsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22,
                INCLUDED_LAYOUTS, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings within this pass.
        ViewDataBinding.executeBindingsOn(navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, since navList guards its own state.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero marks a full rebind, and navList is invalidated first, so both rebind
            // together.
            mDirtyFlags = 2;
        }
        navList.invalidateAll();
        requestRebind();
    }

    private SettingsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not slot numbers: bindings[21] becomes
        // headerLayout and bindings[8] errorView. A cast that doesn't match the inflated view
        // throws ClassCastException.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0], (ImageView) bindings[3], (RelativeLayout) bindings[21]
                , (StyledButton) bindings[20], (RelativeLayout) bindings[19], (ImageButton) bindings[4]
                , (ImageButton) bindings[5], (RelativeLayout) bindings[14], (TextView) bindings[15]
                , (ImageButton) bindings[2], (TextView) bindings[17], (TextView) bindings[13]
                , (EditText) bindings[12], (TextView) bindings[11], (TextView) bindings[7]
                , (NavListBinding) bindings[1], (TextView) bindings[6], (RelativeLayout) bindings[16]
                , (StyledButton) bindings[18], (TextView) bindings[10], (EditText) bindings[9]
                , (TextView) bindings[8]);
        this.drawerLayout.setTag(null);
        // Routes navList's rebind requests through this binding.
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist; the value is ignored and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind here.
        return false;
    }
}
