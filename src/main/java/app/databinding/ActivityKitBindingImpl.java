/*
 * Creates the concrete binding for activity_kit. A static id-to-slot table drives mapBindings,
 * which fills a 44-slot array from the inflated tree, and the private constructor casts the slots
 * into the parent's fields. With no variables and no observed fields, a bind pass does nothing but
 * run the included navigation binding. A dirty flag guarded by the instance lock tells
 * hasPendingBindings whether that pass is still owed. invalidateAll sets the flag and queues a
 * pass, and executeBindings clears it before doing the work.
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
 * ActivityKitBinding for layout/activity_kit.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ActivityKitBindingImpl extends ActivityKitBinding {

    /**
     * Sized 44: slot 0 for the root, slot 1 for the include, and slots 2 to 43 for the 42 ids
     * listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        // The root at slot 0 contains the include. Its NavListBinding goes to slot 1, which the
        // constructor casts into navigation.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        sViewsWithIds = new SparseIntArray();
        // Example: scroll_view maps to slot 2, is cast to NestedScrollView and becomes the third
        // constructor argument. Adding an id means adding a slot here, raising 44 in both places,
        // and adding a field and parameter at the same position.
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.tags, 4);
        sViewsWithIds.put(R.id.edit_tags_button, 5);
        sViewsWithIds.put(R.id.expand_button, 6);
        sViewsWithIds.put(R.id.collapse_button, 7);
        sViewsWithIds.put(R.id.expanded_details, 8);
        sViewsWithIds.put(R.id.kit_details_row, 9);
        sViewsWithIds.put(R.id.manufacturer, 10);
        sViewsWithIds.put(R.id.release_year, 11);
        sViewsWithIds.put(R.id.sculptors, 12);
        sViewsWithIds.put(R.id.kit_extras_row, 13);
        sViewsWithIds.put(R.id.amount, 14);
        sViewsWithIds.put(R.id.instructions, 15);
        sViewsWithIds.put(R.id.incomplete_label, 16);
        sViewsWithIds.put(R.id.incomplete_checkbox, 17);
        sViewsWithIds.put(R.id.last_updated, 18);
        sViewsWithIds.put(R.id.photos_button, 19);
        sViewsWithIds.put(R.id.image_wrapper, 20);
        sViewsWithIds.put(R.id.image_preview, 21);
        sViewsWithIds.put(R.id.comments_button, 22);
        sViewsWithIds.put(R.id.comments_container, 23);
        sViewsWithIds.put(R.id.locator_button, 24);
        sViewsWithIds.put(R.id.show_titles_button, 25);
        sViewsWithIds.put(R.id.hide_titles_button, 26);
        sViewsWithIds.put(R.id.bits_button, 27);
        sViewsWithIds.put(R.id.add_bits_button, 28);
        sViewsWithIds.put(R.id.bit_columns_minus, 29);
        sViewsWithIds.put(R.id.bit_columns_plus, 30);
        sViewsWithIds.put(R.id.bits_wrapper, 31);
        sViewsWithIds.put(R.id.assemblies_button, 32);
        sViewsWithIds.put(R.id.add_assembly_button, 33);
        sViewsWithIds.put(R.id.assembly_columns_minus, 34);
        sViewsWithIds.put(R.id.assembly_columns_plus, 35);
        sViewsWithIds.put(R.id.assemblies_wrapper, 36);
        sViewsWithIds.put(R.id.variants_button, 37);
        sViewsWithIds.put(R.id.add_variant_button, 38);
        sViewsWithIds.put(R.id.variant_columns_minus, 39);
        sViewsWithIds.put(R.id.variant_columns_plus, 40);
        sViewsWithIds.put(R.id.variants_wrapper, 41);
        sViewsWithIds.put(R.id.image_container, 42);
        sViewsWithIds.put(R.id.expanded_image_view, 43);
    }
    /**
     * -1 sets every bit so the binding is dirty from the start. The constructor's invalidateAll
     * then sets it to 1, and executeBindings returns it to 0.
     */
    private long mDirtyFlags = -1;

    public ActivityKitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 44 must match the IncludedLayouts size and equal the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private ActivityKitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in slot order, so a slot whose view has a different class than its cast throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (app.databinding.NavListBinding) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[3]
            , (de.garbelio.trackmytime.view.FilterView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[10]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[11]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[14]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.HorizontalScrollView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageButton) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageButton) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.ImageButton) bindings[37]
            , (android.widget.ImageButton) bindings[38]
            , (android.widget.ImageButton) bindings[39]
            , (android.widget.ImageButton) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.FrameLayout) bindings[42]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[43]
        );
        // Removes the root's plain tag left from the layout. setRootTag below stores the binding
        // under a keyed tag instead.
        this.appDrawerLayout.setTag(null);
        // Registers this binding as the include's parent, so the include's rebind requests are
        // handled through it.
        setContainedBinding(this.navigation);
        setRootTag(root);
        // Queues the first bind pass. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, and any nonzero value means a pass is due.
            mDirtyFlags = 1L;
        }
        // The include is invalidated as well, so its state is rebound in the same pass.
        navigation.invalidateAll();
        // Schedules executeBindings rather than running it at once. executePendingBindings forces
        // it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock because executeBindings clears the same field.
            if (mDirtyFlags != 0) return true;
        }
        // A clean outer binding still reports pending work while the include has some of its own.
        if (navigation.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist, so every id returns false, meaning the variable was not
        // consumed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no property change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the include runs, so an invalidate arriving mid-pass leaves the bit
            // set and another pass queued.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings as part of this pass.
        executeBindingsOn(navigation);
    }
}
