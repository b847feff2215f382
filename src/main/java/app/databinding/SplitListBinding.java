/*
 * Binds a layout with two RelativeLayouts and a height-restricted RecyclerView. mapBindings fills
 * a 4-slot array; slots 1 to 3 go to SplitListBindingBase, and the root RelativeLayout in slot 0
 * stays in a private field. No variables are bound, so the synchronized dirty flag only tells
 * whether a rebind has been requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;

public class SplitListBinding extends SplitListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Three id-to-slot entries plus the root slot give the 4 passed to mapBindings.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131296684, 1);
        viewIds.put(2131296687, 2);
        viewIds.put(2131297614, 3);
    }

    private final RelativeLayout rootLayout;

    public SplitListBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includes, viewIds));
    }

    private SplitListBinding(DataBindingComponent component, View view, Object[] objects) {
        // The slots are passed in order 1, 2, 3, matching leftLayout, rightLayout and
        // recyclerView.
        super(component, view, 0
                , (RelativeLayout) objects[1]
                , (RelativeLayout) objects[2]
                , (HeightRestrictedRecyclerView) objects[3]
        );

        this.rootLayout = (RelativeLayout) objects[0];
        // The tag is cleared once mapBindings has used it to find the root.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the binding pending until the next pass.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; the views are untouched.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
