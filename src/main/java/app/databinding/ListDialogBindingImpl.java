/*
 * Builds a ListDialogBinding by mapping seven view ids to slots 1 to 7 of an eight slot array,
 * with the root RelativeLayout in slot 0, and casting each slot into a superclass field. There are
 * no included layouts, observed fields or variables, so the bind cycle is just a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListDialogBindingImpl extends ListDialogBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        // Null because nothing is included, so mapBindings fills slots only from the root and from
        // VIEW_IDS.
        INCLUDES = null;
        // view ids mapped to their index in the bindings array
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296684, 1);
        VIEW_IDS.put(2131296687, 2);
        VIEW_IDS.put(2131296852, 3);
        VIEW_IDS.put(2131297405, 4);
        VIEW_IDS.put(2131297703, 5);
        VIEW_IDS.put(2131296552, 6);
        VIEW_IDS.put(2131296788, 7);
    }
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ListDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }
    private ListDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields. Slot 0, the root, becomes footerLayout. Slot 6 becomes
        // closeButton, slots 4 and 5 become buttonFirst and buttonSecond, and slot 7 becomes
        // listView.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ListView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[5]
            );
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only value set here. Any nonzero value makes hasPendingBindings
                // report a pending bind until executeBindings runs.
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
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag: with no variables or includes there is nothing to push into the
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
