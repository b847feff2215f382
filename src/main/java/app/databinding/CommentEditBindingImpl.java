/*
 * Builds the comment editor binding from an inflated root. mapBindings uses the static id-to-slot
 * table to fill a six-slot array, and the private constructor casts slots 1 to 5 into the
 * superclass fields and keeps slot 0 as the root RelativeLayout. The dirty flag is the only
 * mutable state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

/**
 * Comment editor binding: the root in slot 0, the views with ids in slots 1 to 5.
 */
public class CommentEditBindingImpl extends CommentEditBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_text, 1);
        sViewsWithIds.put(R.id.button_row, 2);
        sViewsWithIds.put(R.id.comment_confirm_button, 3);
        sViewsWithIds.put(R.id.comment_pick_image_button, 4);
        sViewsWithIds.put(R.id.comment_add_image_button, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public CommentEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five views of the table at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CommentEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StyledEditText) bindings[1]
            , (LinearLayout) bindings[2]
            , (StyledButton) bindings[3]
            , (StyledImageButton) bindings[4]
            , (StyledImageButton) bindings[5]
            );
        // The root is cast to RelativeLayout, so construction throws ClassCastException if the
        // layout's root is any other type.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns true for any id and value, yet stores nothing. executeBindings writes no view
        // either way.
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
     * Declared last, but still initialized right after the superclass constructor returns and
     * before the rest of the constructor body runs. The constructor's invalidateAll therefore
     * still lowers it from all bits set to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
