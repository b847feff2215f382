/*
 * Connects a progress row layout to ProgressBaseBinding. mapBindings gathers six slots by view id;
 * five are cast into the base fields, and the root SquareRelativeLayout is kept privately. After
 * tagging the root with this binding, the constructor calls invalidateAll, which sets dirtyFlags
 * and requests a rebind. executeBindings only clears the flag because nothing is bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProgressRowBinding2 extends ProgressBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Five id entries for slots 1 to 5, plus the root at 0, give six slots.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131297512, 1);
        viewIdToIndex.put(2131296901, 2);
        viewIdToIndex.put(2131296704, 3);
        viewIdToIndex.put(2131296670, 4);
        viewIdToIndex.put(2131296548, 5);
    }

    // views
    @NonNull
    private final de.garbelio.trackmytime.view.SquareRelativeLayout rootLayout;

    public ProgressRowBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdToIndex));
    }
    private ProgressRowBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes iconView, 4 playButton, 3 stopButton, 2 statusIcon and 1 progressBar.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[1]
                );
        // The cast requires the layout root to be a SquareRelativeLayout.
        this.rootLayout = (de.garbelio.trackmytime.view.SquareRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true for any id and stores nothing, so setting a variable has no effect on the
     * views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
