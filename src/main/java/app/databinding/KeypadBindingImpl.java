package app.databinding;

import android.view.View;

/**
 * Binds a layout of nine StyledButtons and two RelativeLayouts that carries no variables.
 * mapBindings fills a 12-slot array, and the private constructor passes slots 1 to 11 to the
 * superclass and keeps slot 0 in mboundView0. mDirtyFlags, read and written under the instance
 * lock, tracks whether a rebind is owed between invalidateAll and executeBindings.
 */
public class KeypadBindingImpl extends app.databinding.ButtonGridBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 11 once each; slot 0 is left for a view that mapBindings finds by
        // its tag.
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131297117, 3);
        sViewsWithIds.put(2131296937, 4);
        sViewsWithIds.put(2131296993, 5);
        sViewsWithIds.put(2131297460, 6);
        sViewsWithIds.put(2131297420, 7);
        sViewsWithIds.put(2131297298, 8);
        sViewsWithIds.put(2131297299, 9);
        sViewsWithIds.put(2131296620, 10);
        sViewsWithIds.put(2131297303, 11);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public KeypadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is slot 0 plus the 11 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private KeypadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine of the casts are to StyledButton, so reordering among them still compiles but hands
        // the superclass the wrong buttons.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag that mapBindings read is cleared before setRootTag attaches this binding to
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones value that the field initializer set after the super call.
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
        // Any id is accepted, and nothing is stored.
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
            // Only the flag is reset; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
