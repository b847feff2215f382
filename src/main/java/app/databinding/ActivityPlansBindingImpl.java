/*
 * Maps the plans layout into ActivityPlansBinding using four slots: the root, the nav_list
 * include, kits_view and button. mapBindings fills the array, and the constructor casts it into
 * the parent's fields. All binding work is forwarded to the included navigation list, because the
 * layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

/**
 * ActivityPlansBinding for layout/activity_plans.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ActivityPlansBindingImpl extends ActivityPlansBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots, so the highest index used below is 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.kits_view, 2);
        sViewsWithIds.put(R.id.button, 3);
    }
    private long mDirtyFlags = -1;

    public ActivityPlansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityPlansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table: slot 2 is the KitsView and slot 3 the ImageButton.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (app.databinding.NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.KitsView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
        );
        // The root is the drawer, and its layout tag is cleared after mapping.
        this.drawer.setTag(null);
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is enough, because any nonzero value counts as pending.
            mDirtyFlags = 1L;
        }
        navList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (navList.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is bound, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the include runs, so a later invalidation stays recorded.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navList);
    }
}
