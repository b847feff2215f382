/*
 * Builds the concrete binding for activity_bit. A static table maps each view id to a slot,
 * mapBindings fills a 30-slot array from the inflated tree, and the private constructor casts
 * every slot into the matching parent field. The layout has no variables and no observed fields,
 * so the only work at bind time is running the included nav list binding. A long dirty flag,
 * guarded by the instance lock, records whether a bind pass is still owed. invalidateAll sets that
 * flag and schedules a pass; executeBindings clears it and then runs the include.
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
 * ActivityBitBinding for layout/activity_bit.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ActivityBitBindingImpl extends ActivityBitBinding {

    /**
     * Sized 30: slot 0 holds the root, slot 1 the include, and slots 2 to 29 the 28 ids listed
     * below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The include lives inside the view at slot 0. Its binding, inflated from
        // R.layout.nav_list, is stored at slot 1, which the constructor casts into navInclude.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {R.layout.nav_list});
        sViewsWithIds = new SparseIntArray();
        // Example: mapBindings stores the view with R.id.name at slot 2, and the constructor casts
        // bindings[2] to ToggleLabelView and passes it as name. A slot number here must match its
        // cast position below.
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.part_number, 3);
        sViewsWithIds.put(R.id.ref_row, 4);
        sViewsWithIds.put(R.id.ref_name, 5);
        sViewsWithIds.put(R.id.open_ref_button, 6);
        sViewsWithIds.put(R.id.kit_link, 7);
        sViewsWithIds.put(R.id.kits_row, 8);
        sViewsWithIds.put(R.id.kits_text, 9);
        sViewsWithIds.put(R.id.kit_name, 10);
        sViewsWithIds.put(R.id.plan_row, 11);
        sViewsWithIds.put(R.id.amount_card, 12);
        sViewsWithIds.put(R.id.amount, 13);
        sViewsWithIds.put(R.id.ref_amount_card, 14);
        sViewsWithIds.put(R.id.ref_amount, 15);
        sViewsWithIds.put(R.id.owned_amount_card, 16);
        sViewsWithIds.put(R.id.owned_amount, 17);
        sViewsWithIds.put(R.id.total_amount_card, 18);
        sViewsWithIds.put(R.id.total_amount, 19);
        sViewsWithIds.put(R.id.edit_tags_button, 20);
        sViewsWithIds.put(R.id.filter_view, 21);
        sViewsWithIds.put(R.id.locate_button, 22);
        sViewsWithIds.put(R.id.photos_button, 23);
        sViewsWithIds.put(R.id.image_wrapper, 24);
        sViewsWithIds.put(R.id.image_preview, 25);
        sViewsWithIds.put(R.id.comments_button, 26);
        sViewsWithIds.put(R.id.comments_container, 27);
        sViewsWithIds.put(R.id.image_container, 28);
        sViewsWithIds.put(R.id.expanded_image_view, 29);
    }
    /**
     * Starts at -1 so every bit is set and the binding counts as dirty before the constructor's
     * invalidateAll narrows it to 1. Zero means no pass is pending. It is read and written only
     * under synchronized (this).
     */
    private long mDirtyFlags = -1;

    public ActivityBitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 30 passed to mapBindings must equal the IncludedLayouts size, which is the highest
        // slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ActivityBitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Casts run in slot order, so a slot holding a view of
        // another class throws ClassCastException while the binding is built.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (app.databinding.NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[2]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (de.garbelio.trackmytime.view.GridCardView) bindings[12]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[13]
            , (de.garbelio.trackmytime.view.GridCardView) bindings[14]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[15]
            , (de.garbelio.trackmytime.view.GridCardView) bindings[16]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[17]
            , (de.garbelio.trackmytime.view.GridCardView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[20]
            , (de.garbelio.trackmytime.view.FilterView) bindings[21]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.HorizontalScrollView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageButton) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.FrameLayout) bindings[28]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[29]
        );
        // Clears the root's plain tag left from the layout, so app code may use it. The binding
        // itself is stored by setRootTag under a keyed tag.
        this.appDrawerLayout.setTag(null);
        // Makes this binding the include's parent, so the include's rebind requests run through
        // this binding.
        setContainedBinding(this.navInclude);
        setRootTag(root);
        // Queues the first bind pass. hasPendingBindings reports true until that pass runs or
        // executePendingBindings forces it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. It is written under the lock because executeBindings clears the
            // same field.
            mDirtyFlags = 1L;
        }
        // Invalidates the include too, outside the lock, so both bindings are rebound in the same
        // scheduled pass.
        navInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while this binding's own bit is set; otherwise the answer depends on the
            // include.
            if (mDirtyFlags != 0) return true;
        }
        if (navInclude.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected and false reports that nothing
        // was applied.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no property change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the include runs, so an invalidateAll arriving mid-pass sets the bit
            // again and another pass stays queued.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings now, as its parent, since setContainedBinding routed
        // them here.
        executeBindingsOn(navInclude);
    }
}
