/*
 * Binds a layout with no variables, mapping thirteen views by id into a 14-slot array and keeping
 * slot 0 in mboundView0. The private constructor passes slots 1 to 13 to the superclass, clears
 * slot 0's tag and attaches itself to root. invalidateAll, hasPendingBindings and executeBindings
 * then share mDirtyFlags under the instance lock: invalidation sets it nonzero and requests a
 * rebind, and execution zeroes it.
 */
package app.databinding;

import android.view.View;

public class TimeEntryBindingImpl2 extends app.databinding.TimeEntryBinding3  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 13 once each, leaving slot 0 to be found by tag.
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296941, 3);
        sViewsWithIds.put(2131297120, 4);
        sViewsWithIds.put(2131297241, 5);
        sViewsWithIds.put(2131296775, 6);
        sViewsWithIds.put(2131297480, 7);
        sViewsWithIds.put(2131296858, 8);
        sViewsWithIds.put(2131297237, 9);
        sViewsWithIds.put(2131297641, 10);
        sViewsWithIds.put(2131297640, 11);
        sViewsWithIds.put(2131297508, 12);
        sViewsWithIds.put(2131296361, 13);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public TimeEntryBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is slot 0 plus the 13 id slots; sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TimeEntryBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 13 are each used once. Slot 12 is cast only to View, so any view type is
        // accepted there, while the other casts throw ClassCastException on a type mismatch.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[7]
            , (android.view.View) bindings[12]
            , (de.garbelio.trackmytime.view.TimeEditView) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag that mapBindings read is dropped before setRootTag attaches this binding to
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that with
        // 0x1.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is touched; the run only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
