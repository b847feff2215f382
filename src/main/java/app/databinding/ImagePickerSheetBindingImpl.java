/*
 * Builds the image picker sheet binding. mapBindings walks the inflated root and, guided by the
 * static table, puts each of fifteen views in its slot. The private constructor casts those slots
 * to the superclass field types and keeps the root RelativeLayout from slot 0. Binding work is
 * reduced to a dirty flag under the object's lock: invalidateAll sets it and requests a rebind,
 * executeBindings resets it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.HeightRestrictedGridView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Image picker sheet binding: the root in slot 0, the views with ids in slots 1 to 15.
 */
public class ImagePickerSheetBindingImpl extends ImagePickerSheetBinding {

    /**
     * No included layouts; mapBindings receives null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots must run 1 to 15 without gaps and match the cast order in the private constructor.
        // A swapped pair with different types fails there with ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.grid_mode_button, 3);
        sViewsWithIds.put(R.id.bottom_layout, 4);
        sViewsWithIds.put(R.id.add_button, 5);
        sViewsWithIds.put(R.id.share_button, 6);
        sViewsWithIds.put(R.id.allow_layout, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.overlay_layout, 9);
        sViewsWithIds.put(R.id.back_button, 10);
        sViewsWithIds.put(R.id.save_button, 11);
        sViewsWithIds.put(R.id.gallery_button, 12);
        sViewsWithIds.put(R.id.document_button, 13);
        sViewsWithIds.put(R.id.image_container, 14);
        sViewsWithIds.put(R.id.expanded_image_view, 15);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ImagePickerSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0 plus the fifteen ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ImagePickerSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor's parameters. Slot 8 is cast to
        // plain ImageButton and slots 3 and 10 to the white styled button.
        super(bindingComponent, root, 0
            , (HeightRestrictedGridView) bindings[1]
            , (TextView) bindings[2]
            , (StyledWhiteImageButton) bindings[3]
            , (LinearLayout) bindings[4]
            , (StyledImageButton) bindings[5]
            , (StyledImageButton) bindings[6]
            , (RelativeLayout) bindings[7]
            , (ImageButton) bindings[8]
            , (RelativeLayout) bindings[9]
            , (StyledWhiteImageButton) bindings[10]
            , (StyledImageButton) bindings[11]
            , (StyledImageButton) bindings[12]
            , (StyledImageButton) bindings[13]
            , (FrameLayout) bindings[14]
            , (ImageViewer) bindings[15]
            );
        // The root must be a RelativeLayout, or this cast throws at construction.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind; executeBindings then only clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value, but nothing is stored or bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set until the constructor's invalidateAll lowers it to 0x1. Field initializers run
     * before the constructor body, even though this one is declared last.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
