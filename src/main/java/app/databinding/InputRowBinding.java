/*
 * Binds a row layout rooted in a RelativeLayout to TextEntryDialogBinding, supplying nine child
 * views: buttons, image buttons, text views, two relative layouts and a StyledEditText.
 * viewsWithIds assigns each view id a slot, and the private constructor casts slots 1 to 9 into
 * the superclass's parameter order, while slot 0 stays here as rootLayout. The class keeps a
 * single dirty flag: the constructor's call to invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InputRowBinding extends TextEntryDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Maps ids to slots 1 to 9; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296684, 1);
        viewsWithIds.put(2131296687, 2);
        viewsWithIds.put(2131297645, 3);
        viewsWithIds.put(2131296559, 4);
        viewsWithIds.put(2131296676, 5);
        viewsWithIds.put(2131297120, 6);
        viewsWithIds.put(2131297241, 7);
        viewsWithIds.put(2131296361, 8);
        // This entry is keyed by the generated R constant rather than a literal; both forms are
        // plain int keys.
        viewsWithIds.put(de.garbelio.trackmytime.R.id.emoji_button, 9);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public InputRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9; the count must cover the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private InputRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 comes first as the StyledButton, and slot 9 comes last as a second
        // StyledImageButton. Each cast must match the view at that id, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
}
