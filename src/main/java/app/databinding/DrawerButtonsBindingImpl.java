/*
 * Builds a DrawerButtonsBinding from an inflated view tree. Static tables tie the included
 * nav_list layout and three view ids to slots of a five slot array. The public constructor has
 * mapBindings fill that array, and the private one casts each slot into a superclass field. No
 * variables are bound, so a rebind only clears the dirty flag and runs the included navList
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DrawerButtonsBindingImpl extends DrawerButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // the root (index 0) includes the nav_list layout as index 1
        INCLUDES.setIncludes(0, 
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {2131493125});
        // view ids mapped to their index in the bindings array
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131297464, 2);
        VIEW_IDS.put(2131297080, 3);
        VIEW_IDS.put(2131297377, 4);
    }
    /**
     * Any nonzero value means a bind is pending. The constructor's invalidateAll replaces the
     * initial -1 with 0x2, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public DrawerButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }
    private DrawerButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix which slot feeds which field: slot 0, the root, becomes drawerLayout and
        // slot 1 becomes navList. Slots 2, 3 and 4 become relativeLayout, buttonFirst and
        // buttonSecond. The 1 before them is the local field count.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[3]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Clears the root's tag, registers navList as a child binding, then stores this binding as
        // the root's tag so it can be found from the view.
        this.drawerLayout.setTag(null);
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes the next pass rebind navList, not only this
        // binding.
        navList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock is released before navList is asked, so this binding's monitor is not held
            // while the child checks its own state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id, stores nothing and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(navList);
    }
}
