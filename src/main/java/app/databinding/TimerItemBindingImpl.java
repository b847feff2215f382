/*
 * Wires the TimerItemBinding fields from an inflated item view. mapBindings fills nine slots: the
 * root goes in slot 0 and eight views come from viewIds. The private constructor passes slot 0 as
 * rootLayout and the other slots in the superclass's parameter order. Rebind state is a single
 * dirty flag guarded by the object lock: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class TimerItemBindingImpl extends TimerItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // view ids mapped to their binding indexes
        viewIds = new SparseIntArray();
        viewIds.put(2131296955, 1);
        viewIds.put(2131297328, 2);
        viewIds.put(2131297119, 3);
        viewIds.put(2131297618, 4);
        viewIds.put(2131296566, 5);
        viewIds.put(2131296450, 6);
        viewIds.put(2131296617, 7);
        viewIds.put(2131296670, 8);
    }

    /**
     * Starts as -1, so a freshly built item reports pending bindings.
     */
    private long dirtyFlags = -1L;


    public TimerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: index 0 plus the eight indexes, 1 to 8, in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private TimerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, primaryText is slot 6 and
        // secondaryText is slot 5, so both sides must change together.
        super(bindingComponent, root, 0
                , (StyledTextView) bindings[6]
                , (StyledTextView) bindings[5]
                , (LinearLayout) bindings[7]
                , (StyledImageButton) bindings[8]
                , (RelativeLayout) bindings[1]
                , (StyledTitleTextView) bindings[3]
                , (SquareImageButton) bindings[2]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[0]
        );
        // rootLayout is slot 0. Clearing its tag first lets setRootTag(root) attach this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
