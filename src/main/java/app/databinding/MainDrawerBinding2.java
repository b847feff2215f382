/*
 * Builds a drawer screen binding whose layout includes a nav_list layout with its own
 * NavListBinding. mapBindings fills six slots: slot 0 holds the DrawerLayout root, slot 1 the
 * nested binding as set up in includedLayouts, and slots 2 to 5 the views listed in viewIds. Each
 * execute, pending check and invalidate is passed on to navList, so this binding counts as pending
 * while either it or the nested binding is.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.KitsView;

public class MainDrawerBinding2 extends KitsDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        // the "nav_list" layout is included at binding index 1
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // Index 0 is the layout that holds the include, and the nav_list include goes into slot 1,
        // which is why viewIds starts at 2.
        includedLayouts.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        viewIds = new SparseIntArray();
        viewIds.put(2131297240, 2);
        viewIds.put(2131296967, 3);
        viewIds.put(2131296346, 4);
        viewIds.put(2131296497, 5);
    }

    private long dirtyFlags = -1L;


    public MainDrawerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending work after this binding's own flag is cleared.
        ViewDataBinding.executeBindingsOn(navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so a rebind still owed by navList keeps this binding
        // pending.
        if (navList.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks pending. navList is invalidated too, so both bindings
            // rebind.
            this.dirtyFlags = 2;
        }
        navList.invalidateAll();

        requestRebind();
    }

    private MainDrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageButton) bindings[4]
                , (DrawerLayout) bindings[0]
                , (ImageButton) bindings[5]
                , (KitsView) bindings[3]
                , (NavListBinding) bindings[1]
                , (RelativeLayout) bindings[2]
        );
        this.drawerLayout.setTag(null);
        // Registers navList as a contained binding before the first invalidateAll reaches it.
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
