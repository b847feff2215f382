/*
 * Binds the crop screen layout. mapBindings gathers eighteen slots from the inflated tree using
 * VIEW_IDS, and the private constructor casts them into the order the CropBinding parent expects.
 * The root slot is passed up to the parent instead of being kept here. With no variables or
 * observed fields, invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * a single dirty mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CropPhotoBinding extends CropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // Maps each listed view id to slots 1 through 17. Slot 0 is kept for the root, which
        // mapBindings places without an entry here.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296684, 1);
        VIEW_IDS.put(2131296687, 2);
        VIEW_IDS.put(2131297645, 3);
        VIEW_IDS.put(2131296559, 4);
        VIEW_IDS.put(2131296912, 5);
        VIEW_IDS.put(2131296908, 6);
        VIEW_IDS.put(2131296652, 7);
        VIEW_IDS.put(2131296789, 8);
        VIEW_IDS.put(2131296322, 9);
        VIEW_IDS.put(2131297324, 10);
        VIEW_IDS.put(2131297437, 11);
        VIEW_IDS.put(2131297153, 12);
        VIEW_IDS.put(2131296321, 13);
        VIEW_IDS.put(2131297499, 14);
        VIEW_IDS.put(2131296284, 15);
        VIEW_IDS.put(2131297521, 16);
        VIEW_IDS.put(2131297358, 17);
    }
    /**
     * All bits are set at first and replaced by 0x1 when the constructor ends in invalidateAll.
     */
    private long dirtyFlags = -1L;

    public CropPhotoBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 18 is the root slot plus the 17 ids above. An id not present in root's tree leaves a
        // null slot, and the casts below pass that null on unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
    }
    private CropPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, so slot 0, the root RelativeLayout, is
        // the fifteenth argument. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[4]
            , (com.canhub.cropper.CropImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[5]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[17]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[14]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[16]
            , (de.garbelio.trackmytime.view.WidthRestrictedTextView) bindings[3]
        );
        // Clears the tag on the parent's seekContainer view after mapping. setRootTag then records
        // this binding on root.
        this.seekContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // Leaves it to ViewDataBinding to decide when executeBindings runs, instead of binding
        // synchronously.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the dirty mark is reset, and no view properties are written.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }
}
