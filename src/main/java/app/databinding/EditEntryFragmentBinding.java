/*
 * Binds an entry editing screen by mapping 11 slots from the root view and passing ten of them,
 * cast to their types, to EditFormBinding3. Slot 0 is kept here in mboundView0, because no
 * superclass argument takes it. After the root is tagged and marked dirty, the class only tracks a
 * dirty flag word that invalidateAll() sets, hasPendingBindings() reads and executeBindings()
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.garbelio.trackmytime.R;

public class EditEntryFragmentBinding extends EditFormBinding3  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay unique and below the count passed to mapBindings(). Two ids sharing a slot
        // would make two fields read the same view.
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.remove_button maps to slot 10, which becomes the last view argument, a
        // StyledButton.
        sViewsWithIds.put(R.id.cancel_button, 1);
        sViewsWithIds.put(R.id.discard_button, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.comment_layout, 4);
        sViewsWithIds.put(R.id.comment_text, 5);
        sViewsWithIds.put(R.id.color_button, 6);
        sViewsWithIds.put(R.id.color_indicator, 7);
        sViewsWithIds.put(R.id.name_text, 8);
        sViewsWithIds.put(R.id.options_layout, 9);
        sViewsWithIds.put(R.id.remove_button, 10);
    }
    /**
     * Holds slot 0 of the mapped array. It is kept here because none of the superclass arguments
     * uses slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public EditEntryFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is slot 0 plus the ten id slots, numbered 1 to 10.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditEntryFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast checks the slot's class. Slot 5, for instance, is passed as a plain View, so
        // whatever view holds R.id.comment_text is accepted.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[10]
            );
        // Assigned after the super call, since a field of this class cannot be set before the
        // superclass constructor returns.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared after it is read from slot 0 and before setRootTag(root).
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is nonzero, so the constructor's call leaves a pending bind that the
                // scheduled rebind then clears.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
