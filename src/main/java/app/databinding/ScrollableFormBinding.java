/*
 * Binds a scrollable form layout that has no data variables. mapBindings collects twelve views:
 * eleven are found by id and passed to the parent, and the root is kept here. A dirty flag records
 * pending work: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class ScrollableFormBinding extends AbstractScrollListBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    /**
     * Holds the root view locally, because the parent's constructor takes only the eleven id
     * views.
     */
    private final RelativeLayout rootLayout;

    static {
        includes = null;

        viewIdMap = new SparseIntArray();
        // Eleven ids fill slots 1 to 11, with the root at slot 0.
        viewIdMap.put(2131297324, 1);
        viewIdMap.put(2131297153, 2);
        viewIdMap.put(2131297645, 3);
        viewIdMap.put(2131296630, 4);
        viewIdMap.put(2131296676, 5);
        viewIdMap.put(2131297410, 6);
        viewIdMap.put(2131296776, 7);
        viewIdMap.put(2131297325, 8);
        viewIdMap.put(2131297326, 9);
        viewIdMap.put(2131297154, 10);
        viewIdMap.put(2131297155, 11);
    }

    public ScrollableFormBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus the eleven id views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    private ScrollableFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's parameter order, not in numeric order. Four are
        // StyledImageButton casts (2, 10, 1, 8) and three are StyledTextView casts (5, 11, 9), so
        // swapping slots of the same type would compile and run but attach the wrong view.
        super(bindingComponent, root, 0
                , (ScrollView) bindings[4]
                , (StyledTextView) bindings[5]
                , (RecyclerView) bindings[7]
                , (StyledImageButton) bindings[2]
                , (StyledImageButton) bindings[10]
                , (StyledTextView) bindings[11]
                , (StyledImageButton) bindings[1]
                , (StyledImageButton) bindings[8]
                , (StyledTextView) bindings[9]
                , (ImageView) bindings[6]
                , (StyledTitleTextView) bindings[3]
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
