/*
 * Binds a fifteen-slot image editing layout and passes its views to PhotoCropBinding as fields.
 * These include a CropImageView, a PhotoView, an IndicatorSeekBar and eight
 * StyledWhiteImageButtons. The root RelativeLayout is kept in the private mboundView0 because the
 * superclass constructor takes no parameter for it. There are no variables or observable fields,
 * so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ImageEditorBinding extends PhotoCropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen view ids map to slots 1 to 14; slot 0 is the root, which mapBindings fills
        // without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296911, 1);
        sViewsWithIds.put(2131296676, 2);
        sViewsWithIds.put(2131296652, 3);
        sViewsWithIds.put(2131296322, 4);
        sViewsWithIds.put(2131297437, 5);
        sViewsWithIds.put(2131296321, 6);
        sViewsWithIds.put(2131297466, 7);
        sViewsWithIds.put(2131297467, 8);
        sViewsWithIds.put(2131297469, 9);
        sViewsWithIds.put(2131297081, 10);
        sViewsWithIds.put(2131297521, 11);
        sViewsWithIds.put(2131297358, 12);
        sViewsWithIds.put(2131296284, 13);
        sViewsWithIds.put(2131296559, 14);
    }
    private long mDirtyFlags = -1L;
    /**
     * Root view. In this class it is used only to clear its tag, and no public field exposes it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ImageEditorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 must equal the fourteen table entries plus the root, or the slot casts
        // below fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ImageEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass constructor's parameter order, not slot order: slot 13 comes
        // first and slot 1 seventh. Eight arguments share the StyledWhiteImageButton type, so a
        // swap among them compiles.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[14]
            , (com.canhub.cropper.CropImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[12]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and asks for a rebind. executeBindings later clears
                // it, and from then on hasPendingBindings returns false.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores the id and value and reports true for every id; no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
