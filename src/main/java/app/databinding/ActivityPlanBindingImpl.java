/*
 * Resolves the plan layout into ActivityPlanBinding. A static table assigns slot 0 to the root,
 * slot 1 to the nav_list include and slots 2 to 19 to eighteen views with ids. mapBindings fills a
 * twenty-element array from the inflated tree, and the private constructor casts each slot into
 * the parent's fields. The layout declares no variables, so invalidation, pending checks and
 * execution all pass through to the navigation binding.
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
 * ActivityPlanBinding for layout/activity_plan.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ActivityPlanBindingImpl extends ActivityPlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 20 is one more than the highest slot, 19, which holds expanded_image_view.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The include sits inside the root layout at index 0 and claims slot 1.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        // The slots here and the casts in the constructor must agree one to one. For example, name
        // (3) and amount (4) are both ToggleLabelView, so swapping them would not fail; it would
        // only mix up the fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.amount, 4);
        sViewsWithIds.put(R.id.tags_button, 5);
        sViewsWithIds.put(R.id.tag_filter, 6);
        sViewsWithIds.put(R.id.photos_button, 7);
        sViewsWithIds.put(R.id.image_wrapper, 8);
        sViewsWithIds.put(R.id.image_preview, 9);
        sViewsWithIds.put(R.id.comments_button, 10);
        sViewsWithIds.put(R.id.comments_container, 11);
        sViewsWithIds.put(R.id.show_titles_button, 12);
        sViewsWithIds.put(R.id.hide_titles_button, 13);
        sViewsWithIds.put(R.id.assemblies_button, 14);
        sViewsWithIds.put(R.id.add_assembly_button, 15);
        sViewsWithIds.put(R.id.assemblies_wrapper, 16);
        sViewsWithIds.put(R.id.assemblies_preview, 17);
        sViewsWithIds.put(R.id.image_container, 18);
        sViewsWithIds.put(R.id.expanded_image_view, 19);
    }
    /**
     * All bits are set until the first pass runs.
     */
    private long mDirtyFlags = -1;

    public ActivityPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses the same count as the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot. The remaining arguments are cast slot by slot in table
        // order.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (app.databinding.NavListBinding) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[3]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.FilterView) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.HorizontalScrollView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[19]
        );
        // Drops the layout tag on the root after mapping.
        this.appDrawerLayout.setTag(null);
        // Makes the navigation binding a child of this one.
        setContainedBinding(this.navigation);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a set from here and a clear in executeBindings from interleaving on the
        // long flag.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Reached only when this binding's own flag is clear.
        if (navigation.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset first, so an invalidateAll that arrives during the pass is kept.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navigation);
    }
}
