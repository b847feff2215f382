/*
 * Builds a SeekBarBinding by mapping four view ids to slots 1 to 4 of a five slot array. It keeps
 * the root RelativeLayout from slot 0 in a private field and casts the rest into the superclass
 * fields. Nothing is included or bound, so the bind cycle only sets and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SeekBarBindingImpl extends SeekBarBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        // view ids mapped to their index in the bindings array
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131297328, 1);
        VIEW_IDS.put(2131296377, 2);
        VIEW_IDS.put(2131297119, 3);
        VIEW_IDS.put(2131296383, 4);
    }
    /**
     * Held privately because the superclass has no root field. Only its tag is touched, cleared
     * before the binding is stored on the root.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public SeekBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }
    private SeekBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes actionButton, 2 becomes labelText, 3 becomes valueText and 4 becomes
        // seekBar, so the order of ids in VIEW_IDS differs from the order of the fields.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledSeekBar) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[3]
            , (de.garbelio.trackmytime.view.SquareImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending bind. The lock keeps this from interleaving
                // with executeBindings resetting it.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so a following hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
