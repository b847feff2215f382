/*
 * Binds an eight-slot list row. mapBindings places the root LinearLayout in slot 0 and seven
 * id-tagged views in slots 1 to 7. The constructor hands those seven to ItemBinding as fields and
 * keeps the root privately. With no variables or observable fields, executeBindings only resets
 * the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemBinding extends ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297239, 1);
        sViewsWithIds.put(2131296952, 2);
        sViewsWithIds.put(2131297328, 3);
        sViewsWithIds.put(2131297119, 4);
        sViewsWithIds.put(2131296484, 5);
        sViewsWithIds.put(2131296670, 6);
        sViewsWithIds.put(2131296617, 7);
    }
    private long mDirtyFlags = -1L;
    /**
     * Root of the row, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is reshuffled to match ItemBinding's parameters. The three TextView casts
        // from slots 5, 4 and 1 share a type, so nothing but this list checks their order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (de.garbelio.trackmytime.view.SquareImageButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the rebind is requested only after every field is assigned and the root
        // is tagged.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
