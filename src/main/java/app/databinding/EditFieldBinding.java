/*
 * Binds the input field layout. mapBindings fills seven slots: the LinearLayout root in slot 0 and
 * six views found by id in slots 1 to 6. The six views go to InputFieldBinding's constructor in
 * its parameter order, and the root is kept privately as mboundView0. The constructor's
 * invalidateAll sets the dirty flag and requests a rebind. executeBindings only clears the flag,
 * because no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.style.StyledTextInputEditText;
import de.garbelio.trackmytime.view.style.StyledTextInputLayout;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class EditFieldBinding extends InputFieldBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calculatorButton, 1);
        sViewsWithIds.put(R.id.labelText, 2);
        sViewsWithIds.put(R.id.textInput, 3);
        sViewsWithIds.put(R.id.inputLayout, 4);
        sViewsWithIds.put(R.id.inputText, 5);
        sViewsWithIds.put(R.id.clearInputButton, 6);
    }

    // views
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EditFieldBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EditFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. The first receives slot 6 (clearInputButton) and the last
        // receives slot 2 (labelText), so a renumbered id in sViewsWithIds needs the matching
        // index changed here.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[6]
            , (StyledTextView) bindings[1]
            , (StyledTextInputEditText) bindings[5]
            , (StyledTextInputLayout) bindings[4]
            , (RelativeLayout) bindings[3]
            , (StyledTextView) bindings[2]
            );
        // The root is not passed to the base, so this class keeps it. The cast throws
        // ClassCastException if the layout root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // No variable fields exist, so the value is dropped and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
