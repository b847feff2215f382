/*
 * Binds a drawer layout that includes a navigation list layout. The includes table makes
 * mapBindings create the included NavListBinding at slot 1, and the id table places the list and
 * the title at slots 2 and 3. The child is registered as a contained binding. invalidateAll,
 * executeBindings and hasPendingBindings each handle this binding's own dirtyFlags and also
 * forward to the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MainDrawerBinding6 extends DrawerLayoutBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdToIndex;
    static {
        // Sized 4 to match the bindings array. setIncludes for slot 0 declares that the root view
        // holds the include whose binding lands in slot 1.
        includes = new ViewDataBinding.IncludedLayouts(4);
        // the "nav_list" layout is included at binding index 1
        includes.setIncludes(0,
                new String[] {"nav_list"},
                new int[] {1},
                new int[] {2131493125});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131297436, 2);
        viewIdToIndex.put(2131296759, 3);
    }

    public MainDrawerBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdToIndex));
    }
    private MainDrawerBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (NavListBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                );
        this.drawer.setTag(null);
        // Links navList to this binding so that rebind requests raised by the child go through
        // this parent.
        setContainedBinding(navList);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the child's pending bindings within this pass, so the list updates together with
        // the drawer.
        executeBindingsOn(navList);
    }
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
            // Any nonzero value counts as pending in hasPendingBindings, so 2 works here just as 1
            // does in single-layout bindings.
            dirtyFlags = 2;
        }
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
