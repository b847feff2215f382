/*
 * Binds a list panel layout that has no data variables. mapBindings collects seven views: six are
 * found by id and passed to the parent, and the root is kept here. A dirty flag marks pending
 * work: invalidateAll sets it and schedules a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class ListPanelBinding extends AbstractWhiteButtonListBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    /**
     * Holds the root view locally, because the parent's constructor takes only the six id views.
     */
    private final RelativeLayout rootLayout;

    static {
        includes = null;

        viewIdMap = new SparseIntArray();
        // Six ids fill slots 1 to 6 in the order they are put; slot 0 is the root.
        viewIdMap.put(2131296684, 1);
        viewIdMap.put(2131296687, 2);
        viewIdMap.put(2131297163, 3);
        viewIdMap.put(2131296371, 4);
        viewIdMap.put(2131296559, 5);
        viewIdMap.put(2131296533, 6);
    }

    public ListPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six id views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private ListPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the slots are read out of sequence: 4,
        // 6, 5, 1, 2, 3. Three of them are StyledWhiteImageButton casts, so a mix-up among those
        // would not throw a ClassCastException.
        super(bindingComponent, root, 0
                , (StyledWhiteImageButton) bindings[4]
                , (HeightRestrictedRecyclerView) bindings[6]
                , (StyledWhiteImageButton) bindings[5]
                , (RelativeLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (StyledWhiteImageButton) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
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
