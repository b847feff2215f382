/*
 * Binds a DrawerLayout root that includes the nav_list layout, tying the included NavListBinding
 * into its own rebind cycle. mapBindings fills five slots: the root, the include's binding and
 * three views with ids. The private constructor passes them to RecipesBinding, registers
 * navInclude as a contained binding and invalidates both. executeBindings, hasPendingBindings and
 * invalidateAll each handle this binding's flag first, then navInclude.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.RecipesView;

public class RecipesDrawerBinding extends RecipesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayout;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayout =new ViewDataBinding.IncludedLayouts(5);
        // Inside the view at slot 0, the include tagged nav_list is inflated from
        // R.layout.nav_list and its binding stored at slot 1. The ids take slots 2 to 4, giving
        // the five slots that IncludedLayouts(5) and mapBindings expect.
        includedLayout.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recipesView, 2);
        viewIdMap.put(R.id.addButton, 3);
        viewIdMap.put(R.id.menuButton, 4);
    }

    public RecipesDrawerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayout, viewIdMap));
    }
    private RecipesDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] holds the NavListBinding built for the include rather than a view, and
        // bindings[0], the root, is passed as the DrawerLayout.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[3]
            , (DrawerLayout) bindings[0]
            , (ImageButton) bindings[4]
            , (NavListBinding) bindings[1]
            , (RecipesView) bindings[2]
            );
        this.drawerLayout.setTag(null);
        // Makes the include forward its rebind requests to this binding, so it is executed inside
        // this binding's executeBindings; this must come before invalidateAll so the include's
        // first request is routed here.
        setContainedBinding(navInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The include is executed after this binding's own empty work, so each rebind here also
        // brings it up to date.
        ViewDataBinding.executeBindingsOn(navInclude);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include alone counts as pending for this binding.
        if (navInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 1 (0x2L) where the other concrete bindings use 0x1L; any nonzero value
                // reads as pending.
                mDirtyFlags = 0x2L;
        }
        navInclude.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
