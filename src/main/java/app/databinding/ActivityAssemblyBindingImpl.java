/*
 * Resolves the views of the assembly layout once, at construction, by passing the root, the
 * include table and the id table to mapBindings. That call returns 47 slots, which the private
 * constructor casts into the fields. The layout has no variables or observed fields, so
 * setVariable and onFieldChange report nothing, and executeBindings only clears the dirty flag and
 * passes on to the included navigation binding. The dirty state is one long, guarded by this
 * object's monitor.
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
 * ActivityAssemblyBinding for layout/activity_assembly.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ActivityAssemblyBindingImpl extends ActivityAssemblyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 47 is the slot count: the root at 0, the nav_list include at 1 and 45 views with ids at
        // 2 to 46. It must match the size given to mapBindings and cover the highest index read in
        // the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(47);
        // The include sits in the root (index 0) under the tag name nav_list; its binding lands in
        // slot 1 and is inflated from R.layout.nav_list.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        // Maps each view id to its slot; the private constructor's casts rely on these exact
        // indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.part_number, 4);
        sViewsWithIds.put(R.id.amount, 5);
        sViewsWithIds.put(R.id.variant_label, 6);
        sViewsWithIds.put(R.id.kit_row, 7);
        sViewsWithIds.put(R.id.kit_label, 8);
        sViewsWithIds.put(R.id.kit_name, 9);
        sViewsWithIds.put(R.id.parent_row, 10);
        sViewsWithIds.put(R.id.parent_name, 11);
        sViewsWithIds.put(R.id.source_kit_row, 12);
        sViewsWithIds.put(R.id.source_kit_name, 13);
        sViewsWithIds.put(R.id.tags_header, 14);
        sViewsWithIds.put(R.id.add_tag_button, 15);
        sViewsWithIds.put(R.id.tags, 16);
        sViewsWithIds.put(R.id.photos_layout, 17);
        sViewsWithIds.put(R.id.photos_button, 18);
        sViewsWithIds.put(R.id.image_wrapper, 19);
        sViewsWithIds.put(R.id.image_preview, 20);
        sViewsWithIds.put(R.id.comments_layout, 21);
        sViewsWithIds.put(R.id.comments_button, 22);
        sViewsWithIds.put(R.id.comments_container, 23);
        sViewsWithIds.put(R.id.locate_button, 24);
        sViewsWithIds.put(R.id.show_titles_button, 25);
        sViewsWithIds.put(R.id.hide_titles_button, 26);
        sViewsWithIds.put(R.id.bits_header, 27);
        sViewsWithIds.put(R.id.all_bits_button, 28);
        sViewsWithIds.put(R.id.add_bits_button, 29);
        sViewsWithIds.put(R.id.bits_columns_minus, 30);
        sViewsWithIds.put(R.id.bits_columns_plus, 31);
        sViewsWithIds.put(R.id.bits_wrapper, 32);
        sViewsWithIds.put(R.id.assemblies_header, 33);
        sViewsWithIds.put(R.id.all_assemblies_button, 34);
        sViewsWithIds.put(R.id.add_assembly_button, 35);
        sViewsWithIds.put(R.id.assemblies_columns_minus, 36);
        sViewsWithIds.put(R.id.assemblies_columns_plus, 37);
        sViewsWithIds.put(R.id.assemblies_wrapper, 38);
        sViewsWithIds.put(R.id.variants_header, 39);
        sViewsWithIds.put(R.id.all_variants_button, 40);
        sViewsWithIds.put(R.id.add_variant_button, 41);
        sViewsWithIds.put(R.id.variants_columns_minus, 42);
        sViewsWithIds.put(R.id.variants_columns_plus, 43);
        sViewsWithIds.put(R.id.variants_wrapper, 44);
        sViewsWithIds.put(R.id.image_container, 45);
        sViewsWithIds.put(R.id.expanded_image_view, 46);
    }
    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public ActivityAssemblyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills the slot array that the private
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    private ActivityAssemblyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count passed to ViewDataBinding. The casts follow slot order,
        // so a slot changed in sViewsWithIds must be changed here too.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (app.databinding.NavListBinding) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[3]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[4]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (de.garbelio.trackmytime.view.FilterView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.HorizontalScrollView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageButton) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageButton) bindings[35]
            , (android.widget.ImageButton) bindings[36]
            , (android.widget.ImageButton) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.ImageButton) bindings[40]
            , (android.widget.ImageButton) bindings[41]
            , (android.widget.ImageButton) bindings[42]
            , (android.widget.ImageButton) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.FrameLayout) bindings[45]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[46]
        );
        // Clears the marker tag that data binding puts on layout roots before setRootTag stores
        // this binding there.
        this.appDrawerLayout.setTag(null);
        // Links the nav_list binding to this one as its containing binding.
        setContainedBinding(this.navigation);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough, since nothing smaller than the whole binding can become
            // stale.
            mDirtyFlags = 1L;
        }
        // Called outside the lock; the child binding guards its own flags.
        navigation.invalidateAll();
        // Schedules executePendingBindings for a later frame rather than binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding has work pending if its own flags or the navigation child's are still
            // set.
            if (mDirtyFlags != 0) return true;
        }
        if (navigation.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared first; with no expressions to evaluate, the only remaining
            // work is the child binding.
            mDirtyFlags = 0;
        }
        // Runs the included navigation binding's pending work as part of this bind.
        executeBindingsOn(navigation);
    }
}
