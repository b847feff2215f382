/*
 * Builds a binding for a card layout. It walks the inflated root once, collects 13 views into an
 * array indexed through the id table, and passes them in a fixed order to the TitledCardBinding
 * constructor. It declares no variables or expressions, so its rebind cycle only tracks a dirty
 * flag. The constructor calls invalidateAll, which sets the flag and requests a rebind, and
 * executeBindings clears it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledImageView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class GalleryItemBindingImpl extends TitledCardBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The value for each id is that view's slot in the bindings array. Slot 0 is not listed
     * because the root view fills it, and it is passed on as the LinearLayout argument.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids of the layout mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297665, 1);
        sViewsWithIds.put(2131296838, 2);
        sViewsWithIds.put(2131296397, 3);
        sViewsWithIds.put(2131296768, 4);
        sViewsWithIds.put(2131296572, 5);
        sViewsWithIds.put(2131296396, 6);
        sViewsWithIds.put(2131296839, 7);
        sViewsWithIds.put(2131296736, 8);
        sViewsWithIds.put(2131296717, 9);
        sViewsWithIds.put(2131297547, 10);
        sViewsWithIds.put(2131296346, 11);
        sViewsWithIds.put(2131296712, 12);
    }

    public GalleryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 13 is one more than the largest slot in the table, which is 12, so slots
        // 0 through 12 each have room.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GalleryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view in that slot has the stated class, and a mismatch throws
        // ClassCastException while the binding is built. For example, the view in slot 11 is cast
        // to StyledImageView and becomes the first view argument.
        super(bindingComponent, root, 0
            , (StyledImageView) bindings[11]
            , (StyledImageView) bindings[6]
            , (RelativeLayout) bindings[3]
            , (StyledImageButton) bindings[5]
            , (StyledImageView) bindings[12]
            , (LinearLayout) bindings[9]
            , (StyledImageButton) bindings[8]
            , (StyledImageButton) bindings[4]
            , (View) bindings[2]
            , (StyledTitleTextView) bindings[7]
            , (LinearLayout) bindings[0]
            , (StyledImageView) bindings[10]
            , (AccentView) bindings[1]
            );
        // This resets the view's plain tag to null. setRootTag then attaches this binding to root,
        // so the binding can be found again from the view.
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind pass only marks the binding clean
            // and writes nothing to the views.
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Nonzero means a rebind is pending. The field starts at -1, so this is true before the
        // first invalidateAll().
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
            // Any nonzero value makes hasPendingBindings report true. The flag is set under the
            // lock before requestRebind is called, so the scheduled pass finds it set.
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
        // Returning false tells the base class that no observed field change needs a rebind. With
        // a local field count of 0, no field is observed at all.
        return false;
    }
}
