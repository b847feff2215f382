/*
 * Binds a gallery card layout that carries no variables. mapBindings fills an 18-slot array from
 * sViewsWithIds and view tags, and the private constructor passes all 18 slots to the superclass
 * and clears one tag. mDirtyFlags, guarded by the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings: invalidation sets it nonzero and asks for a rebind, and
 * execution clears it.
 */
package app.databinding;

import android.view.View;

public class GalleryCardBindingImpl extends app.databinding.GalleryItemBinding3  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        // Ids fill slots 1 to 17 once each, so slot 0 can only come from a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296436, 1);
        sViewsWithIds.put(2131296824, 2);
        sViewsWithIds.put(2131296527, 3);
        sViewsWithIds.put(2131296464, 4);
        sViewsWithIds.put(2131296460, 5);
        sViewsWithIds.put(2131297173, 6);
        sViewsWithIds.put(2131296404, 7);
        sViewsWithIds.put(2131296402, 8);
        sViewsWithIds.put(2131297172, 9);
        sViewsWithIds.put(2131297724, 10);
        sViewsWithIds.put(2131297722, 11);
        sViewsWithIds.put(2131297180, 12);
        sViewsWithIds.put(2131296548, 13);
        sViewsWithIds.put(2131296384, 14);
        sViewsWithIds.put(2131297550, 15);
        sViewsWithIds.put(2131296378, 16);
        sViewsWithIds.put(2131296347, 17);
    }

    public GalleryCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 is slot 0 plus the 17 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private GalleryCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 0 to 17 is passed exactly once, with slot 0 cast to CardView, so this
        // class keeps no separate field for slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (de.garbelio.trackmytime.view.SquareRelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (de.garbelio.trackmytime.view.items.GalleryGroupItem) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[10]
            );
        // Clears overlayCard's tag after mapping and before setRootTag attaches this binding to
        // root.
        this.overlayCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones field initializer ran after the super call; this sets 0x1.
                // Afterwards only zero versus nonzero is ever read.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True means a run of executeBindings is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, and nothing is stored.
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
            // Clearing the flag is the whole run; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
