/*
 * Binds a palette screen by mapping nine slots from the root view and passing them, cast to their
 * types, to the PaletteFooterBinding constructor. Slots 1 to 8 come from the ids in sViewsWithIds,
 * and slot 0 has no id entry. After that the class keeps a single dirty flag word, which
 * invalidateAll() sets, hasPendingBindings() tests and executeBindings() clears without binding
 * anything else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.garbelio.trackmytime.R;

public class ColorPaletteFragmentBinding extends PaletteFooterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // For example, R.id.save_button maps to slot 3, and bindings[3] is passed as the seventh
        // view argument, cast to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel_button, 1);
        sViewsWithIds.put(R.id.discard_button, 2);
        sViewsWithIds.put(R.id.save_button, 3);
        sViewsWithIds.put(R.id.reset_button, 4);
        sViewsWithIds.put(R.id.options_button, 5);
        sViewsWithIds.put(R.id.search_button, 6);
        sViewsWithIds.put(R.id.apply_button, 7);
        sViewsWithIds.put(R.id.footer_layout, 8);
    }

    public ColorPaletteFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slot 0 plus the eight id slots, so any new id slot must stay below 9
        // unless the count grows with it.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ColorPaletteFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (de.garbelio.trackmytime.view.PaletteView) bindings[7]
            );
        // thirdLayout is a field of PaletteFooterBinding, so it can be read only once the super
        // call has stored it.
        this.thirdLayout.setTag(null);
        // The root is handled before invalidateAll(), so the first dirty marking applies to a fully set up
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is nonzero, so hasPendingBindings() returns true until
                // executeBindings() clears it.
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

    /**
     * Accepts any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
