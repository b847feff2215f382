/*
 * Binds a progress card layout to ProgressCardBinding2. mapBindings fills ten slots from the id
 * table, and the private constructor passes all of them to the superclass, including the root at
 * slot 0. The inherited progressWrapper's tag is then cleared, this binding is stored on the root,
 * and invalidateAll schedules the first pass. dirtyFlags alone records whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProgressItemBinding3 extends ProgressCardBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Nine ids fill slots 1 to 9, and slot 0, the root, needs no id entry, giving ten slots.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131296725, 1);
        viewIdToIndex.put(2131296724, 2);
        viewIdToIndex.put(2131296722, 3);
        viewIdToIndex.put(2131297250, 4);
        viewIdToIndex.put(2131296985, 5);
        viewIdToIndex.put(2131297147, 6);
        viewIdToIndex.put(2131296670, 7);
        viewIdToIndex.put(2131297337, 8);
        viewIdToIndex.put(2131296762, 9);
    }

    public ProgressItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdToIndex));
    }
    private ProgressItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This binding hands slot 0 to the superclass as a LinearLayout rather than keeping it in
        // a private field, so the root must have that type. Five StyledTextViews come from slots
        // 3, 2, 5, 6 and 4 and are told apart only by position.
        super(bindingComponent, root, 0
                , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[7]
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[3]
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (de.garbelio.trackmytime.view.SimpleProgressBar) bindings[9]
                , (android.widget.LinearLayout) bindings[0]
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[5]
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[6]
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[8]
                );
        this.progressWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 at the start keeps hasPendingBindings true until the first executeBindings.
     */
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
