/*
 * Binds a small layout that carries no variables. mapBindings fills three slots: slot 0 is kept in
 * mboundView0, and slots 1 and 2 go to the superclass as an ImageView and a
 * StyledGradientRadioButton. mDirtyFlags, under the instance lock, records whether executeBindings
 * still has to run.
 */
package app.databinding;

import android.view.View;

public class RadioOptionBindingImpl extends app.databinding.ColorChoiceBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 and 2; slot 0 is found by its tag.
        sViewsWithIds.put(2131296811, 1);
        sViewsWithIds.put(2131297349, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public RadioOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is slot 0 plus the two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RadioOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (de.garbelio.trackmytime.view.StyledGradientRadioButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer value with 0x1 and schedules a rebind.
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
        // Any id is reported as set, and nothing is stored.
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
            // Only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
