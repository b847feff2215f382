/*
 * Builds a binding for a progress item. mapBindings fills a 7-slot array from the root and the id
 * table, and the constructor passes all seven views, cast to their classes, to the
 * ProgressRowBinding constructor. It then resets a tag, attaches itself to the root and
 * invalidates. Its only state is the dirty flag, which the three overrides below read and write
 * under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.ProgressIndicator;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public class ProgressItemBindingImpl extends ProgressRowBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296816, 1);
        sViewsWithIds.put(2131297653, 2);
        sViewsWithIds.put(2131297651, 3);
        sViewsWithIds.put(2131297652, 4);
        sViewsWithIds.put(2131297081, 5);
        sViewsWithIds.put(2131296872, 6);
    }

    public ProgressItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots give indexes 0 through 6. The table fills 1 through 6, and the root fills 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProgressItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed first as a FrameLayout. The others follow the super
        // constructor's order; for example, slot 6 is passed third as an AccentView.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (AccentView) bindings[6]
            , (StyledImageButton) bindings[5]
            , (ProgressIndicator) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[2]
            );
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions declared, clearing the flag completes the pass.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings() has cleared the flags; the field starts at -1.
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
            // Setting 1 under the lock, before requestRebind, makes hasPendingBindings true until
            // the requested pass runs.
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
        // False means observed field changes never cause a rebind; the local field count of 0
        // means none are observed.
        return false;
    }
}
