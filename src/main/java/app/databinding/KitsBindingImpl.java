/*
 * Wires the KitsBinding fields from an inflated tree. mapBindings fills a seven-slot array, using
 * viewIds for slots 1 to 6. The private constructor casts the slots and passes them up; slot 0,
 * the layout root, becomes listLayout rather than a separate private field. A pending-rebind flag
 * is kept under the object lock, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.KitsView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class KitsBindingImpl extends KitsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        // There are no included layouts, so only viewIds guides the lookup.
        includedLayouts = null;
        // view ids mapped to their binding indexes
        viewIds = new SparseIntArray();
        viewIds.put(2131296687, 1);
        viewIds.put(2131297645, 2);
        viewIds.put(2131296284, 3);
        viewIds.put(2131296861, 4);
        viewIds.put(2131296967, 5);
        viewIds.put(2131296346, 6);
    }

    /**
     * All bits are set at the start, so hasPendingBindings stays true until executeBindings runs
     * once.
     */
    private long dirtyFlags = -1L;


    public KitsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 for the root plus the six indexes in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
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

    private KitsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StyledWhiteImageButton) bindings[3]
                , (ImageButton) bindings[6]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (StyledTextView) bindings[4]
                , (KitsView) bindings[5]
                , (TextView) bindings[2]
        );
        // listLayout is the root here, so its tag is cleared before setRootTag(root) tags the root
        // with this binding.
        this.listLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and asks for a rebind.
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
