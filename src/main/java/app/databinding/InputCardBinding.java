/*
 * Binds a layout whose root is a RelativeLayout, handing the root and six views found by id to
 * SquareListItemBinding; the views include a StyledEditText, a StyledButton and a
 * SquareImageButton. mapBindings fills seven slots with the root in slot 0, which is passed to the
 * superclass rather than kept in a field here. invalidateAll marks the binding dirty and requests
 * a rebind, and executeBindings just clears the mark, since the layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InputCardBinding extends SquareListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296684, 1);
        viewsWithIds.put(2131296687, 2);
        viewsWithIds.put(2131297645, 3);
        viewsWithIds.put(2131297328, 4);
        viewsWithIds.put(2131297120, 5);
        viewsWithIds.put(2131297184, 6);
    }

    public InputCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private InputCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes in as the sixth view argument. Slots 5, 6 and 4 become the edit
        // text, the button and the square image button.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[6]
            , (de.garbelio.trackmytime.view.SquareImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.garbelio.trackmytime.view.WidthRestrictedTextView) bindings[3]
            );
        // footerLayout is a superclass field filled by the call above. Its tag is cleared before
        // this binding is stored on the root.
        this.footerLayout.setTag(null);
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
