/*
 * Binds the filter drawer layout. It finds the drawer's views by id, wraps the included nav_list
 * layout in its own NavListBinding, and passes all of them to FilterDrawerBaseBinding. mapBindings
 * builds a twenty-slot array: slot 0 is the root DrawerLayout, slot 1 the include, and slots 2 to
 * 19 come from viewsWithIds. Every dirty-flag method also reaches the included binding:
 * invalidateAll invalidates it, hasPendingBindings asks it, and executeBindings runs its bindings
 * after clearing this binding's own flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FilterDrawerBinding2 extends FilterDrawerBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The include table has one entry per slot. setIncludes on slot 0, the root, records that
        // nav_list is included at slot 1 with the given layout resource, so mapBindings puts a
        // NavListBinding in that slot instead of a plain view.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        includes.setIncludes(0, 
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {2131493125});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131297119, 2);
        viewsWithIds.put(2131297328, 3);
        viewsWithIds.put(2131296377, 4);
        viewsWithIds.put(2131296554, 5);
        viewsWithIds.put(2131296484, 6);
        viewsWithIds.put(2131297713, 7);
        viewsWithIds.put(2131296727, 8);
        viewsWithIds.put(2131296566, 9);
        viewsWithIds.put(2131296394, 10);
        viewsWithIds.put(2131296395, 11);
        viewsWithIds.put(2131296567, 12);
        viewsWithIds.put(2131296492, 13);
        viewsWithIds.put(2131296531, 14);
        viewsWithIds.put(2131296553, 15);
        viewsWithIds.put(2131296916, 16);
        viewsWithIds.put(2131296348, 17);
        viewsWithIds.put(2131297399, 18);
        viewsWithIds.put(2131296958, 19);
    }

    public FilterDrawerBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }
    private FilterDrawerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Slot 0 goes in as drawerLayout and slot 1 as navList,
        // and the rest are cast to the listed view types, so a wrong slot throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[10]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[11]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[6]
            , (de.garbelio.trackmytime.view.FilterView) bindings[13]
            , (de.garbelio.trackmytime.view.FilterView) bindings[14]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[9]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[12]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[2]
            , (app.databinding.NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.SquareImageButton) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[18]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[7]
            );
        this.drawerLayout.setTag(null);
        // Links navList to this binding, so ViewDataBinding routes a rebind that the include
        // requests through this one.
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, the bit just above the single local field. navList is invalidated too,
                // so both are rebound on the next pass.
                mDirtyFlags = 0x2L;
        }
        navList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include can have work pending even when this binding's flags are clear.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs navList's pending bindings within this pass, after this binding's
        // flag has been cleared.
        executeBindingsOn(navList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
