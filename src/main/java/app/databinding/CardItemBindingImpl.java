/*
 * Builds a card item binding over an already inflated view tree and keeps one dirty flag as its
 * only state. The public constructor asks ViewDataBinding.mapBindings to fill a 13-slot array. The
 * private constructor then casts each slot to its view type and passes it to CardItemBinding3, and
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings only clears the
 * flag, so this class sets no view property.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CardItemBindingImpl extends CardItemBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings looks up each key as a view id, and the value is that view's slot in the
        // bindings array. Slot 0 is left for the root, which needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296902, 1);
        sViewsWithIds.put(2131296871, 2);
        sViewsWithIds.put(2131296986, 3);
        sViewsWithIds.put(2131296906, 4);
        sViewsWithIds.put(2131297503, 5);
        sViewsWithIds.put(2131296904, 6);
        sViewsWithIds.put(2131297504, 7);
        sViewsWithIds.put(2131297381, 8);
        sViewsWithIds.put(2131296910, 9);
        sViewsWithIds.put(2131297505, 10);
        sViewsWithIds.put(2131296909, 11);
        sViewsWithIds.put(2131297645, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the highest slot used, 12, plus one. sIncludes is null, so there
        // are no included layouts to expand.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.SquareLinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[12]
            );
        // Slot 0 is the root RelativeLayout. CardItemBinding3 has no field for it, so it is kept
        // here and its tag is cleared.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag is written under the object's lock, which hasPendingBindings and
            // executeBindings also take, so flag updates from different threads don't interleave.
            // Any nonzero value counts as dirty.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind pass. After it, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
