/*
 * Creates the checkbox row binding. mapBindings gathers six views into an array through the id
 * table. The private constructor hands five of them to the base class and keeps the root itself. A
 * dirtyFlags word tracks whether a binding pass is pending, and since nothing is bound to data,
 * executeBindings only resets that word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CheckboxRowBinding extends CheckboxBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The five id entries fill slots 1 to 5, and slot 0 is the root, which gives the size 6 passed
     * to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131296687, 1);
        viewIdToIndex.put(2131296684, 2);
        viewIdToIndex.put(2131296597, 3);
        viewIdToIndex.put(2131296907, 4);
        viewIdToIndex.put(2131297185, 5);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CheckboxRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdToIndex));
    }
    private CheckboxRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes firstCheckBox, 4 becomes secondCheckBox, 2 becomes row, 1 becomes
        // container and 5 becomes actionButton.
        super(bindingComponent, root, 0
                , (de.garbelio.trackmytime.view.style.StyledCheckBox) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (de.garbelio.trackmytime.view.style.StyledCheckBox) bindings[4]
                , (de.garbelio.trackmytime.view.style.StyledButton) bindings[5]
                );
        // The root is kept here rather than in the base class. Its tag is cleared before
        // setRootTag attaches this binding to it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
            // Nonzero from the initial -1 or from invalidateAll, and zero only after
            // executeBindings has run.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
