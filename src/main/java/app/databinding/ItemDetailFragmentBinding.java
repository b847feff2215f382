/*
 * Binds an item detail screen by mapping 12 slots from the root view, passing eleven of them to
 * TitleCardBinding and keeping slot 0 in mboundView0. Slots 2 to 11 come from ids in
 * sViewsWithIds, while slot 1 has no id entry and is passed as the FrameLayout argument. After
 * that, a dirty flag word is set by invalidateAll(), read by hasPendingBindings() and cleared by
 * executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.garbelio.trackmytime.R;

public class ItemDetailFragmentBinding extends TitleCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Numbering starts at 2, leaving slot 1 without an id. For example, R.id.task_image maps
        // to 11, and bindings[11] becomes the first view argument, cast to View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_button, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.minus_button, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.plus_button, 6);
        sViewsWithIds.put(R.id.picture_button, 7);
        sViewsWithIds.put(R.id.more_button, 8);
        sViewsWithIds.put(R.id.footer_button, 9);
        sViewsWithIds.put(R.id.edit_button, 10);
        sViewsWithIds.put(R.id.task_image, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemDetailFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slots 0 and 1 plus the ten id slots from 2 to 11.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemDetailFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 and 7, from R.id.plus_button and R.id.picture_button, are cast to ImageView. A
        // view of an unrelated class there throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[5]
            , (de.garbelio.trackmytime.view.SquareImageButton) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
            );
        // Both unmapped views, slots 0 and 1, have their tags cleared before setRootTag(root).
        this.frame.setTag(null);
        // Slot 0 is held only here, since no superclass argument uses it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is nonzero, so a bind stays pending until executeBindings() runs.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Every id is reported as handled, while the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
