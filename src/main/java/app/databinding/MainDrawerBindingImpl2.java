/*
 * Binds a drawer layout whose only data link is an included nav_list layout, held as the nested
 * navList binding. mapBindings fills six slots using sIncludes and sViewsWithIds, and the
 * constructor registers navList as contained. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own mDirtyFlags and then pass through to navList.
 */
package app.databinding;

import android.view.View;

public class MainDrawerBindingImpl2 extends app.databinding.MainDrawerBinding3  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // included layout and view ids mapped to their index in the bindings array
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // In the view at slot 0, the include tagged nav_list is bound into slot 1 using the given
        // layout id.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {2131493125});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 2 to 5; slot 0 comes from a binding tag and slot 1 from the include.
        sViewsWithIds.put(2131297240, 2);
        sViewsWithIds.put(2131296967, 3);
        sViewsWithIds.put(2131296346, 4);
        sViewsWithIds.put(2131296497, 5);
    }

    public MainDrawerBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainDrawerBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one local field slot. All six slots, 0 to 5, are passed exactly once.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.KitsView) bindings[3]
            , (app.databinding.NavListBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.drawerLayout.setTag(null);
        // Makes navList route its rebind requests through this binding.
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 1 here, where the bindings without a local field use bit 0; only
                // nonzero is tested.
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
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
        // Runs navList's pending bindings after this binding's flag is cleared.
        executeBindingsOn(navList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
