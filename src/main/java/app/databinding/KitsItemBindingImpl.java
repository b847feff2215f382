/*
 * Builds a binding for a kits list item. mapBindings fills a 9-slot array from the root and the id
 * table, and the constructor hands all nine views, cast to their classes, to the KitsBinding2
 * constructor. After that it resets a tag, attaches itself to the root and invalidates. The only
 * state is a dirty flag, guarded by the binding's own lock: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.KitsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class KitsItemBindingImpl extends KitsBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296852, 3);
        sViewsWithIds.put(2131296515, 4);
        sViewsWithIds.put(2131296625, 5);
        sViewsWithIds.put(2131297115, 6);
        sViewsWithIds.put(2131296562, 7);
        sViewsWithIds.put(2131297305, 8);
    }

    public KitsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots give indexes 0 through 8. The table fills 1 through 8, and the root takes 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private KitsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here is the super constructor's parameter order, not slot order. For example, slot
        // 4 is passed first as a LinearLayout, and slot 0, the root, is passed sixth as a
        // RelativeLayout.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ImageButton) bindings[7]
            , (StyledWhiteImageButton) bindings[5]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (KitsView) bindings[8]
            );
        // The tag is cleared before setRootTag stores this binding on root.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables or expressions exist, so clearing the flag is all a rebind pass does.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports true until executeBindings() runs, starting from the initial -1.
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
            // A value of 1 marks the binding dirty. The flag is written under the lock, so a
            // concurrent executeBindings cannot interleave with it.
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
        // False means no change to an observed field triggers a rebind, and with 0 local fields
        // nothing is observed.
        return false;
    }
}
