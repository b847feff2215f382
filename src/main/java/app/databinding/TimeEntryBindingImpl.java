/*
 * Builds a binding for a time entry form. mapBindings fills an 11-slot array from the root and the
 * id table. The constructor hands ten views, cast to their classes, to the EditFormBinding2
 * constructor and keeps the root in a private field. It then resets the root's tag, attaches
 * itself to the root and calls invalidateAll. The dirty flag, read and written under the binding's
 * lock, is the only state the overrides share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class TimeEntryBindingImpl extends EditFormBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131297645, 3);
        sViewsWithIds.put(2131296559, 4);
        sViewsWithIds.put(2131297619, 5);
        sViewsWithIds.put(2131296604, 6);
        sViewsWithIds.put(2131296598, 7);
        sViewsWithIds.put(2131296601, 8);
        sViewsWithIds.put(2131297637, 9);
        sViewsWithIds.put(2131296599, 10);
    }
    // views
    private final RelativeLayout rootLayout;

    public TimeEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots give indexes 0 through 10. The root fills slot 0, and the table fills 1
        // through 10.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TimeEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 through 10 are passed in the super constructor's order, not slot order. For
        // example, slot 4 goes first as a StyledWhiteImageButton and slot 3 goes last as a
        // TextView. A view of a different class in any slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (StyledWhiteImageButton) bindings[4]
            , (StyledImageButton) bindings[7]
            , (StyledButton) bindings[10]
            , (StyledImageButton) bindings[8]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (StyledEditText) bindings[5]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[3]
            );
        // Slot 0 has no super parameter, so the root is cast and held only in this private field.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables or expressions are declared, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the binding dirty. It is set under the lock before requestRebind, so the
            // pass that runs finds it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change causes a rebind; with 0 local fields nothing is observed.
        return false;
    }
}
