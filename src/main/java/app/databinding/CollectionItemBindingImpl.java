/*
 * Gives one collection row typed access to its views. The static table tells mapBindings which
 * array slot each view with an id goes to. The private constructor casts slots 1 to 17 into the
 * superclass fields, and the root in slot 0 only has its tag cleared. No variables or observable
 * fields are bound, so a rebind pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.garbelio.trackmytime.R;

/** Binds item_collection: the root in slot 0, the row's views in slots 1 to 17 by their ids. */
public class CollectionItemBindingImpl extends CollectionItemBinding {
    /**
     * Maps a view id to its array slot. Each slot number must agree with the cast at that index in
     * the private constructor, or construction throws ClassCastException when the types differ.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.foreground_view_group, 1);
        VIEW_IDS.put(R.id.header_layout, 2);
        VIEW_IDS.put(R.id.left_panel, 3);
        VIEW_IDS.put(R.id.count, 4);
        VIEW_IDS.put(R.id.add_button, 5);
        VIEW_IDS.put(R.id.sub_button, 6);
        VIEW_IDS.put(R.id.delete_button, 7);
        VIEW_IDS.put(R.id.title, 8);
        VIEW_IDS.put(R.id.label_text, 9);
        VIEW_IDS.put(R.id.expand_view, 10);
        VIEW_IDS.put(R.id.collapse_view, 11);
        VIEW_IDS.put(R.id.card_view, 12);
        VIEW_IDS.put(R.id.preview_photo, 13);
        VIEW_IDS.put(R.id.color_preview, 14);
        VIEW_IDS.put(R.id.divider_view, 15);
        VIEW_IDS.put(R.id.footer_panel, 16);
        VIEW_IDS.put(R.id.stage_list, 17);
    }

    public CollectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 18 slots: the 17 id slots plus slot 0, which is left for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, VIEW_IDS));
    }

    private CollectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (de.garbelio.trackmytime.view.ColorProgressBar) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    /**
     * Starts with every bit set (-1), so hasPendingBindings is true from the first read. The
     * constructor's invalidateAll then narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
            // Writes no view values, only clears the flag. hasPendingBindings then stays false
            // until invalidateAll runs again.
            dirtyFlags = 0;
        }
    }
}
