/*
 * Binds a drawer screen layout of seventeen view slots, one of them an included nav_list layout
 * with its own binding, into the view fields of SettingsBaseBinding. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated root and fill an Object array using
 * INCLUDED_LAYOUTS and VIEW_IDS. The private constructor then casts each slot into the superclass,
 * registers the nested binding and schedules a first pass. The state methods keep only a dirty
 * flag of their own and pass executeBindings, hasPendingBindings and invalidateAll on to navList,
 * so the include updates with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSwitch;
import de.garbelio.trackmytime.view.style.StyledTextView;

    public class DrawerScreenBindingImpl2 extends SettingsBaseBinding {

/**
 * Sized 17 to match the bindings array; setIncludes at index 0 says the root holds one include
 * named nav_list whose binding goes into slot 1.
 */
private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS =
        new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
/**
 * Maps a view id to its slot in the bindings array. For example, the view under key 2131296777
 * lands in bindings[2] and reaches the superclass as a StyledButton; slot 0 is the root and slot 1
 * the include, so entries start at 2.
 */
private static final SparseIntArray VIEW_IDS;

static {
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296777, 2);
        VIEW_IDS.put(2131296916, 3);
        VIEW_IDS.put(2131297658, 4);
        VIEW_IDS.put(2131296778, 5);
        VIEW_IDS.put(2131296718, 6);
        VIEW_IDS.put(2131297315, 7);
        VIEW_IDS.put(2131296982, 8);
        VIEW_IDS.put(2131296437, 9);
        VIEW_IDS.put(2131296915, 10);
        VIEW_IDS.put(2131297489, 11);
        VIEW_IDS.put(2131296414, 12);
        VIEW_IDS.put(2131297246, 13);
        VIEW_IDS.put(2131297356, 14);
        VIEW_IDS.put(2131296665, 15);
        VIEW_IDS.put(2131297405, 16);
    }

    /**
     * Starts with every bit set, so the binding counts as pending; any nonzero value means a
     * rebind is due, and only executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    public DrawerScreenBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17,
                INCLUDED_LAYOUTS, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the included list's pending bindings inside this pass, so the child is refreshed
        // whenever the parent is.
        ViewDataBinding.executeBindingsOn(navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this object's lock, since the child binding guards its own state.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero marks a full rebind; navList is invalidated as well, so both layers rebind
            // in the same pass.
            mDirtyFlags = 2;
        }
        navList.invalidateAll();
        requestRebind();
    }

    private DrawerScreenBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local-field slot. Each cast must match the view inflated
        // at that slot, or a ClassCastException is thrown here.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0], (StyledSwitch) bindings[12], (StyledButton) bindings[9]
                , (LinearLayout) bindings[15], (TextView) bindings[6], (StyledButton) bindings[2]
                , (StyledTextView) bindings[5], (StyledButton) bindings[10], (StyledButton) bindings[3]
                , (TextView) bindings[8], (NavListBinding) bindings[1], (StyledEditText) bindings[13]
                , (TextView) bindings[7], (StyledButton) bindings[14], (StyledButton) bindings[16]
                , (StyledImageButton) bindings[11], (ImageButton) bindings[4]);
        this.drawerLayout.setTag(null);
        // Registers navList as a child, so its rebind requests are routed through this binding.
        setContainedBinding(this.navList);
        // Stores this binding on the root view's tag, where it can be looked up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables; the argument is dropped and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
