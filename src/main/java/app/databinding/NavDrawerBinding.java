/*
 * Binds a drawer layout that includes a nested navigation list layout. The static includes table
 * tells mapBindings to bind the included layout as a NavListBinding in slot 1, two ids fill slots
 * 2 and 3, and the drawer root is slot 0. The nested binding is registered as contained, and
 * invalidateAll, executeBindings and hasPendingBindings each also act on it, so the two stay in
 * step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.style.StyledTextView;

public class NavDrawerBinding extends DrawerTextBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;

    static {
        includes = new IncludedLayouts(4);
        // Index 0 is the parent view that holds the include, slot 1 receives its binding, and the
        // last array gives the included layout's resource id.
        includes.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131297622, 2);
        viewIdMap.put(2131296472, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the nested binding's pending work after this binding's own flags are cleared.
        executeBindingsOn(this.navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside the lock; the nested binding guards its own flags.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work as pending; the nested list is invalidated too, so both
            // rebind.
            this.dirtyFlags = 2L;
        }
        this.navList.invalidateAll();
        requestRebind();
    }

    public NavDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private NavDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 here, unlike the other bindings, which reserves a field slot for
        // the included binding.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0]
                , (StyledTextView) bindings[3]
                , (NavListBinding) bindings[1]
                , (LinearLayout) bindings[2]
        );
        this.drawerLayout.setTag(null);
        // Makes navList a contained binding, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(navList);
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
