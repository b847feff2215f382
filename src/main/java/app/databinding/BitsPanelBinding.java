/*
 * Binds a panel layout that has no data variables. The public constructor asks mapBindings to
 * collect four views: the root, plus three views found by the ids in viewIdMap. The private
 * constructor then casts those views into the parent's fields. A single dirty flag records whether
 * a rebind is pending: invalidateAll sets it and schedules a rebind, executeBindings only clears
 * it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.BitsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class BitsPanelBinding extends AbstractBitsBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    /**
     * Starts at -1 so that every bit is set and a fresh binding reports pending work; the methods
     * here only ever compare it with zero.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;

        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root, which is found without an id.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296687, 1);
        viewIdMap.put(2131296285, 2);
        viewIdMap.put(2131296466, 3);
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

    public BitsPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 holds the root and slots 1 to 3 hold the views whose ids are in
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private BitsPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StyledWhiteImageButton) bindings[2]
                , (BitsView) bindings[3]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[1]
        );
        // Clears the binding tag that mapBindings used to find this container, so the view's tag
        // is free again.
        this.bitsContainer.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
