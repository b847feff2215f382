/*
 * Binds the locator screen's inflated view tree. A static table gives each view id a slot,
 * mapBindings fills an Object array from the tree, and the private constructor casts each slot
 * into a typed field through the super call. The layout declares no variables, so the only binding
 * work is passing invalidation, pending checks and execution on to the included nav_list binding.
 * Construction ends by tagging the root and invalidating, which schedules the first pass.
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
 * ActivityLocatorBinding for layout/activity_locator.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ActivityLocatorBindingImpl extends ActivityLocatorBinding {

    /**
     * Slot plan for includes. The size 24 covers the whole array and is one past the highest view
     * slot, 23.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The nav_list include sits inside the root, which is slot 0, and becomes its own binding
        // in slot 1. That is why the view ids start at slot 2.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        // Each id maps to the array slot its view lands in, and the constructor casts by the same
        // numbers. Changing one side alone casts the wrong view: search_view at 11 must stay the
        // SearchView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.label_text, 4);
        sViewsWithIds.put(R.id.more_kits, 5);
        sViewsWithIds.put(R.id.menu_button, 6);
        sViewsWithIds.put(R.id.delete_button, 7);
        sViewsWithIds.put(R.id.photo_view, 8);
        sViewsWithIds.put(R.id.swatch_overlay, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.search_view, 11);
        sViewsWithIds.put(R.id.filter_button, 12);
        sViewsWithIds.put(R.id.clear_filter_button, 13);
        sViewsWithIds.put(R.id.decrease_button, 14);
        sViewsWithIds.put(R.id.increase_button, 15);
        sViewsWithIds.put(R.id.recycler_view, 16);
        sViewsWithIds.put(R.id.footer_layout, 17);
        sViewsWithIds.put(R.id.scroll_view, 18);
        sViewsWithIds.put(R.id.sprues_wrapper, 19);
        sViewsWithIds.put(R.id.image_preview, 20);
        sViewsWithIds.put(R.id.add_sprue_button, 21);
        sViewsWithIds.put(R.id.image_container, 22);
        sViewsWithIds.put(R.id.expanded_image_view, 23);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityLocatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 must match the IncludedLayouts size and exceed every slot used in the
        // static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityLocatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot. The casts follow the slot numbers from the static block,
        // with slot 0 as the DrawerLayout root.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (app.databinding.NavListBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.SearchView) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.HorizontalScrollView) bindings[18]
            , (android.widget.HorizontalScrollView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[23]
        );
        // Clears the tag the layout put on the root view once the slots are mapped.
        this.appDrawerLayout.setTag(null);
        // Registers the nav_list binding as a child, so it follows this binding's lifecycle.
        setContainedBinding(this.navDrawer);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written by invalidateAll and cleared by the rebind pass, so reads and writes
        // of this long go through the same lock.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The include is invalidated too, because its pass is driven from executeBindings here.
        navDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flag first, under the lock. The include is asked only after the lock
            // is released.
            if (mDirtyFlags != 0) return true;
        }
        if (navDrawer.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the include runs. An invalidation that arrives during the
            // pass sets it again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navDrawer);
    }
}
