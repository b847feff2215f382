/*
 * Binds a layout whose root is a LinearLayout holding a styled text view and a styled button,
 * which it finds by resource id and hands to the ButtonTextBinding superclass. The public
 * constructor has mapBindings fill a three-slot array: slot 0 holds the root, and slots 1 and 2
 * are filled from viewsWithIds. The private constructor casts those slots. The layout declares no
 * variables, so the dirty-flag methods only track whether a rebind is pending, and a rebind does
 * nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ButtonTextBinding2 extends ButtonTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts below: slot 1 becomes the StyledTextView and slot
        // 2 the StyledButton, and a mismatch throws ClassCastException during construction.
        viewsWithIds.put(2131297645, 1);
        viewsWithIds.put(2131296510, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ButtonTextBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ButtonTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
