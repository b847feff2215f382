/*
 * Binds the toggle list layout. mapBindings fills seven slots: the RelativeLayout root in slot 0
 * and six views found by id in slots 1 to 6. Those six are passed to ToggleListBindingBase in its
 * parameter order, and the layout root is kept separately as mboundView0. The constructor's
 * invalidateAll sets the dirty flag and schedules a rebind. executeBindings only clears the flag,
 * because no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.ToggleLabelView;

public class ToggleListBinding extends ToggleListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.nameLayout, 2);
        sViewsWithIds.put(R.id.periodLayout, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
        sViewsWithIds.put(R.id.toggleLabel, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    // views
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToggleListBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToggleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. The list field gets slot 6 (recyclerView), the base's root
        // field gets slot 1 (contentLayout), topLayout gets slot 2 (nameLayout), and emptyView
        // gets slot 4.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (ToggleLabelView) bindings[5]
            , (TextView) bindings[4]
            );
        // mboundView0 is the layout's actual root from slot 0. It is distinct from the base's root
        // field, which holds slot 1.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a rebind as pending.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable fields exist, so the value is dropped and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
