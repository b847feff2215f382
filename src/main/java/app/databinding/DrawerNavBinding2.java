/*
 * Wraps a DrawerLayout that includes a nav_list layout and holds a GridView, and binds no data of
 * its own. The static tables tell mapBindings where each part goes: the drawer in slot 0, the
 * include inflated as a NavListBinding in slot 1, and the grid found by id in slot 2. Every
 * invalidation and binding pass is passed on to the nested binding, and pending work counts if
 * either level has any.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerNavBinding2 extends GridDrawerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        // Sized 3 to match the bindings array. setIncludes attaches one include to the view in
        // slot 0 and puts its binding in slot 1; the last array gives the included layout's
        // resource.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131297352, 2);
    }

    /**
     * Starts with all bits set so the binding counts as dirty until the first executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public DrawerNavBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private DrawerNavBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0]
                , (NavListBinding) bindings[1]
                , (GridView) bindings[2]
        );
        this.drawer.setTag(null);
        // Links the child to this binding, so a rebind the child requests is routed through this
        // binding.
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Clears this level's flag, then runs any pending pass in the child; this binding sets no
     * views itself.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(navList);
    }

    /**
     * True if either level still has work. This flag is read under its lock, while the child's
     * check runs outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated first, so it is dirty by the time requestRebind() runs the pass.
        navList.invalidateAll();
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
