/*
 * Builds the comments dialog binding from an inflated root. mapBindings places the root in slot 0
 * and each view from the static table in its slot. The private constructor casts slots 1 to 7 to
 * the superclass field types and keeps the root RelativeLayout. A single dirty flag, guarded by
 * the object's lock, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;

/**
 * Comments dialog binding: the root in slot 0, the views with ids in slots 1 to 7.
 */
public class DialogCommentsBindingImpl extends DialogCommentsBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail_list, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.empty_layout, 3);
        sViewsWithIds.put(R.id.fab_button, 4);
        sViewsWithIds.put(R.id.share_button, 5);
        sViewsWithIds.put(R.id.image_container, 6);
        sViewsWithIds.put(R.id.expanded_image_view, 7);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public DialogCommentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, one more than the highest slot in the table (7), so the root fits at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogCommentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (StyledImageButton) bindings[2]
            , (RelativeLayout) bindings[3]
            , (StyledImageButton) bindings[4]
            , (StyledImageButton) bindings[5]
            , (FrameLayout) bindings[6]
            , (ImageViewer) bindings[7]
            );
        // Throws ClassCastException at construction if the layout's root is not a RelativeLayout.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and requests a rebind, so the first pass clears it.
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
        // Reports any id as accepted but keeps nothing; no view depends on a variable.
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}
