/*
 * Builds the assembly item binding. mapBindings fills an 18-slot array with the root at 0 and each
 * id from the static table at slots 1 to 17. The private constructor hands all 18 slots to the
 * superclass, with the root going into the itemLayout field. A dirty flag under the object's lock
 * is the only state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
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
 * ItemAssemblyBinding for layout/item_assembly.xml: slot 0 is the root, the includes follow, then the views by id.
 */
public class ItemAssemblyBindingImpl extends ItemAssemblyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to 18 slots, the same count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_view, 1);
        sViewsWithIds.put(R.id.gallery, 2);
        sViewsWithIds.put(R.id.title_group, 3);
        sViewsWithIds.put(R.id.built_icon, 4);
        sViewsWithIds.put(R.id.amount_controls, 5);
        sViewsWithIds.put(R.id.sub_button, 6);
        sViewsWithIds.put(R.id.amount_text, 7);
        sViewsWithIds.put(R.id.add_button, 8);
        sViewsWithIds.put(R.id.bits_button, 9);
        sViewsWithIds.put(R.id.bits_background, 10);
        sViewsWithIds.put(R.id.bits_count_text, 11);
        sViewsWithIds.put(R.id.assemblies_button, 12);
        sViewsWithIds.put(R.id.assemblies_background, 13);
        sViewsWithIds.put(R.id.assemblies_count_text, 14);
        sViewsWithIds.put(R.id.variants_button, 15);
        sViewsWithIds.put(R.id.variants_background, 16);
        sViewsWithIds.put(R.id.variants_count_text, 17);
    }
    /**
     * Starts at -1 (all bits set), so a pending binding is reported until the first
     * executeBindings. The constructor's invalidateAll sets it to 1 first.
     */
    private long mDirtyFlags = -1;

    public ItemAssemblyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0 and the seventeen ids of the table at 1 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ItemAssemblyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 (the root) is cast to RelativeLayout and becomes itemLayout. A root of any other
        // type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (de.garbelio.trackmytime.view.items.GalleryGroupItem) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
        );
        // Clears the tag through the itemLayout field, which holds the root, so no separate root
        // field is kept.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id and value, and stores nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
}
