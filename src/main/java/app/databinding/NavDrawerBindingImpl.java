/*
 * Binds a two-slot layout, with a DrawerLayout root in slot 0 and an included nav_list in slot 1,
 * into NavDrawerBinding3. Construction goes through mapBindings with INCLUDED_LAYOUTS only,
 * because no plain view needs an id lookup. Every state method also reaches navList, so the
 * include is executed, checked and invalidated together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

    public class NavDrawerBindingImpl extends NavDrawerBinding3 {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS =
        new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
/**
 * Null because both slots come from the root and the include, not from view ids.
 */
private static final SparseIntArray VIEW_IDS = null;

static {
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        }

    private long mDirtyFlags = -1L;

    public NavDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                INCLUDED_LAYOUTS, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Binds the nested list during this pass rather than on its own schedule.
        ViewDataBinding.executeBindingsOn(navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; navList guards its own flags.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero marks a full rebind, and the child is invalidated before requestRebind, so
            // both rebind together.
            mDirtyFlags = 2;
        }
        navList.invalidateAll();
        requestRebind();
    }

    private NavDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives one observable local-field slot; the two casts must match the root and
        // include types, or construction fails with a ClassCastException.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0], (NavListBinding) bindings[1]);
        this.drawerLayout.setTag(null);
        // Makes navList send its rebind requests through this parent.
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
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
