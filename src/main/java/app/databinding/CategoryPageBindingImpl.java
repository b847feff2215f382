/*
 * Binds an inflated layout that carries no variables. The public constructor has mapBindings fill
 * a 16-slot view array, and the private one hands the slots to the superclass, clears a tag and
 * marks itself dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under the instance lock: invalidation makes it nonzero and requests a rebind, and execution
 * resets it to zero.
 */
package app.databinding;

import android.view.View;

public class CategoryPageBindingImpl extends app.databinding.SearchListBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        // Entries fill slots 1 to 15 once each. Slot 0 has no id entry, so mapBindings can only
        // fill it from a view's binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296579, 1);
        sViewsWithIds.put(2131296573, 2);
        sViewsWithIds.put(2131296768, 3);
        sViewsWithIds.put(2131296572, 4);
        sViewsWithIds.put(2131296530, 5);
        sViewsWithIds.put(2131296352, 6);
        sViewsWithIds.put(2131296847, 7);
        sViewsWithIds.put(2131296370, 8);
        sViewsWithIds.put(2131296571, 9);
        sViewsWithIds.put(2131296766, 10);
        sViewsWithIds.put(2131296570, 11);
        sViewsWithIds.put(2131296375, 12);
        sViewsWithIds.put(2131296798, 13);
        sViewsWithIds.put(2131296692, 14);
        sViewsWithIds.put(2131297353, 15);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public CategoryPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is slot 0 plus the 15 id slots. sIncludes is null, so no included layout is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CategoryPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts use slots 1 to 15 exactly once, and slot 0 is kept below instead. A view whose
        // type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[14]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[13]
            , (de.garbelio.trackmytime.view.HeightRestrictedGridView) bindings[7]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[15]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings read, before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran after the super call and set mDirtyFlags to all ones. This call
        // replaces that with 0x1 and schedules the first rebind.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view property is written. A run only marks the binding clean, so
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
