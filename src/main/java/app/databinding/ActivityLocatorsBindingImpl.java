/*
 * Maps the locators layout into ActivityLocatorsBinding. A five-slot table holds the root, the
 * nav_list include and three views with ids; mapBindings fills it and the constructor casts each
 * slot into the parent's fields. With no variables, invalidation, pending checks and execution
 * only reach the included navigation binding.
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
 * ActivityLocatorsBinding for layout/activity_locators.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ActivityLocatorsBindingImpl extends ActivityLocatorsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the nav_list include, and 2 to 4 the header, the web button
        // and the kit list.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.web_button, 3);
        sViewsWithIds.put(R.id.kit_list, 4);
    }
    private long mDirtyFlags = -1;

    public ActivityLocatorsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 here must equal the IncludedLayouts size, or the highest slot, 4, has no place in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityLocatorsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (app.databinding.NavListBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (de.garbelio.trackmytime.view.KitsView) bindings[4]
        );
        // Clears the root's layout tag after mapping.
        this.appDrawerLayout.setTag(null);
        setContainedBinding(this.navigation);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is pending. The included binding is asked only when
            // this one is clean.
            if (mDirtyFlags != 0) return true;
        }
        if (navigation.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the include runs, so an invalidation during the pass marks the
            // binding pending again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navigation);
    }
}
