/*
 * Connects a panel layout with a header, a height-restricted recycler list, a title text and two
 * white image buttons to RecyclerPanelBindingBase. A 9-slot array is filled from the view tree
 * using the static ID table. Eight slots go to the base, and the root RelativeLayout in slot 0
 * stays here. Binding is limited to dirty-flag bookkeeping, because no variables or observable
 * fields exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class RecyclerListBinding2 extends RecyclerPanelBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * Root of the panel, kept privately because the base constructor has no parameter for it.
     */
    private final RelativeLayout rootLayout;

    static {
        // Slots 1 to 8 are resolved by view ID. The root in slot 0 is matched by tag.
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296634, 3);
        sViewsWithIds.put(2131296949, 4);
        sViewsWithIds.put(2131296861, 5);
        sViewsWithIds.put(2131296686, 6);
        sViewsWithIds.put(2131296798, 7);
        sViewsWithIds.put(2131296692, 8);
    }

    public RecyclerListBinding2(DataBindingComponent bindingComponent, View root) {
        // 9 slots hold the root plus eight ID-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else is bound, so a rebind only resets the flags under the lock.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private RecyclerListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four RelativeLayouts are passed as slots 3, 1, 6 and 2, in that order, and the image
        // buttons as 8 then 7. Changing the base constructor's parameter order requires reordering
        // these casts to match.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[2]
                , (StyledWhiteImageButton) bindings[8]
                , (StyledWhiteImageButton) bindings[7]
                , (StyledTextView) bindings[5]
                , (HeightRestrictedRecyclerView) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings clears them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields are observed.
        return false;
    }
}
