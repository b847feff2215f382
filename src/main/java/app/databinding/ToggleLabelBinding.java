/*
 * Binds a five-slot layout whose root LinearLayout and four id-tagged views, including a
 * ToggleLabelView and a StyledButton, become fields of ToggleBaseBinding. Construction maps the
 * views, clears the layout tag on buttonLayout, records this binding on the root and schedules one
 * rebind. With no variables or observable fields, that rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ToggleLabelBinding extends ToggleBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four ids map to slots 1 to 4; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296687, 1);
        sViewsWithIds.put(2131296285, 2);
        sViewsWithIds.put(2131297120, 3);
        sViewsWithIds.put(2131297560, 4);
    }
    private long mDirtyFlags = -1L;

    public ToggleLabelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the four table entries plus the root; a mismatch would break the slot casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToggleLabelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[4]
            );
        this.buttonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only dirty bit. executeBindings resets it to zero, and after that
                // hasPendingBindings returns false.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
