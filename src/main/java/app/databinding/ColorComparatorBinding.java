/*
 * Binds a six-slot layout and hands its root RelativeLayout and five id-tagged children to
 * ColorEntryBinding as fields. It declares no variables or observable fields, so binding only
 * marks itself clean. Construction maps the views, tags the root with this binding and schedules
 * one rebind through invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ColorComparatorBinding extends ColorEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is
        // the root, so these ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131297119, 3);
        sViewsWithIds.put(2131296362, 4);
        sViewsWithIds.put(2131296611, 5);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first invalidateAll
     * or executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ColorComparatorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ColorComparatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[4]
            , (de.garbelio.trackmytime.view.ColorComparatorView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the layout tag on the root so it no longer matches a binding slot; setRootTag
        // then stores this binding on the root instead.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
