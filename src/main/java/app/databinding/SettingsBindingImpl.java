/*
 * Maps eleven views onto DialogBinding: ten are found by id and passed up, and the RelativeLayout
 * in slot 0 is kept in a private field. No data is bound, so invalidateAll only marks the binding
 * dirty and executeBindings only clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledCheckBox;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class SettingsBindingImpl extends DialogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Ten ids fill slots 1 to 10; slot 0 is found through the root's binding tag.
        viewsWithIds.put(2131296630, 1);
        viewsWithIds.put(2131296684, 2);
        viewsWithIds.put(2131296687, 3);
        viewsWithIds.put(2131297645, 4);
        viewsWithIds.put(2131296559, 5);
        viewsWithIds.put(2131296628, 6);
        viewsWithIds.put(2131297279, 7);
        viewsWithIds.put(2131296283, 8);
        viewsWithIds.put(2131297000, 9);
        viewsWithIds.put(2131297560, 10);
    }
    /**
     * Starts with every bit set, becomes 1 in the constructor's invalidateAll, and drops to 0 once
     * executeBindings runs.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots, 0 to 10; the private constructor reads each one exactly once.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow DialogBinding's parameter order, not slot order. The two
        // ToggleLabelView slots (6 and 7) and the two RelativeLayout slots (1 and 3) share types,
        // so swapping either pair still compiles.
        super(bindingComponent, root, 0
                , (StyledCheckBox) bindings[8]
                , (StyledWhiteImageButton) bindings[5]
                , (ToggleLabelView) bindings[6]
                , (RelativeLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (RelativeLayout) bindings[3]
                , (StyledImageButton) bindings[9]
                , (ToggleLabelView) bindings[7]
                , (StyledButton) bindings[10]
                , (TextView) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Reads the flag under the same lock its writers use, so a call from another thread sees the
     * latest value.
     */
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
            dirtyFlags = 0x1L;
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
