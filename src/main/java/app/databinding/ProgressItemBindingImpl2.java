/*
 * Binds a progress item over an inflated tree. mapBindings fills a 16-slot array, the private
 * constructor casts each slot to its view type and hands it to ProgressItemBinding2, and
 * invalidateAll marks the binding dirty and asks for a rebind. The dirty flag is this class's only
 * state of its own, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProgressItemBindingImpl2 extends ProgressItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fifteen ids fill slots 1 to 15. Slot 0 holds the root row layout and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296435, 1);
        sViewsWithIds.put(2131296634, 2);
        sViewsWithIds.put(2131296545, 3);
        sViewsWithIds.put(2131296546, 4);
        sViewsWithIds.put(2131297649, 5);
        sViewsWithIds.put(2131297645, 6);
        sViewsWithIds.put(2131297004, 7);
        sViewsWithIds.put(2131297002, 8);
        sViewsWithIds.put(2131296641, 9);
        sViewsWithIds.put(2131296346, 10);
        sViewsWithIds.put(2131297549, 11);
        sViewsWithIds.put(2131297081, 12);
        sViewsWithIds.put(2131297337, 13);
        sViewsWithIds.put(2131296591, 14);
        sViewsWithIds.put(2131296533, 15);
    }

    public ProgressItemBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one past the highest slot, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ProgressItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so the slot numbers jump around.
        // For example, the first argument, the add button, reads slot 10, and the progress bar
        // reads slot 1. The fourteenth argument reads slot 11 and is stored by the superclass as
        // subButton.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
            , (de.garbelio.trackmytime.view.ColorProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledCheckBox) bindings[3]
            , (android.view.View) bindings[4]
            , (de.garbelio.trackmytime.view.ColorProgressBar) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The root is rowLayout from slot 0, so no separate root field is needed; only its tag is
        // cleared.
        this.rowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding dirty, and hasPendingBindings only compares
                // it with zero.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind pass, because this binding updates no views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
