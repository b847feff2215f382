/*
 * Binds a thirteen-slot layout and hands its views to TimerCardBinding as fields, among them
 * StyledTextViews, a StyledTitleTextView, a LockedImageButton and a SquareImageButton.
 * Construction clears the layout tag on rightLayout, records this binding on the root and
 * schedules one rebind. With no variables or observable fields, binding reduces to clearing the
 * dirty flag set in invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemDetailBinding2 extends TimerCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve ids fill slots 1 to 12 of the thirteen-slot array; slot 0 is reserved for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296955, 1);
        sViewsWithIds.put(2131297328, 2);
        sViewsWithIds.put(2131297618, 3);
        sViewsWithIds.put(2131297119, 4);
        sViewsWithIds.put(2131296890, 5);
        sViewsWithIds.put(2131296894, 6);
        sViewsWithIds.put(2131296947, 7);
        sViewsWithIds.put(2131296566, 8);
        sViewsWithIds.put(2131296511, 9);
        sViewsWithIds.put(2131296670, 10);
        sViewsWithIds.put(2131297756, 11);
        sViewsWithIds.put(2131297238, 12);
    }
    private long mDirtyFlags = -1L;

    public ItemDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must equal the table's twelve ids plus the root, or indexing into the
        // bindings array fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows TimerCardBinding's constructor, so slots appear out of order (9,
        // 8, 10, 5, ...). The two ImageView casts from slots 5 and 6 share a type and would still
        // compile if swapped.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[4]
            , (de.garbelio.trackmytime.view.LockedImageButton) bindings[12]
            , (de.garbelio.trackmytime.view.SquareImageButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[11]
            );
        // Removes the layout tag from rightLayout; setRootTag then records this binding on the
        // root for later lookup.
        this.rightLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, because there are no variables or local fields to
                // track separately.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
