/*
 * Binds a layout with no bound expressions. The public constructor has mapBindings collect the
 * root and nine views with ids into a ten-slot array. The private one passes those nine to
 * InventoryBinding, keeps slot 0 as rootLayout, tags the root and starts a rebind. The rebind
 * cycle only sets and clears mDirtyFlags, which hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.InventoryView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class InventoryBinding2 extends InventoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeBinding;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includeBinding = null;
        viewIdMap = new SparseIntArray();
        // Each id names a slot in the array mapBindings returns, counterText 1 through captionText
        // 9. Slot 0 is left for the root, so the size passed below is 10, and a new id would need
        // slot 10 and size 11.
        viewIdMap.put(R.id.counterText, 1);
        viewIdMap.put(R.id.headerLayout, 2);
        viewIdMap.put(R.id.optionsButton, 3);
        viewIdMap.put(R.id.removeButton, 4);
        viewIdMap.put(R.id.subtitleText, 5);
        viewIdMap.put(R.id.infoText, 6);
        viewIdMap.put(R.id.addItemButton, 7);
        viewIdMap.put(R.id.inventoryView, 8);
        viewIdMap.put(R.id.captionText, 9);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public InventoryBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includeBinding, viewIdMap));
    }
    private InventoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 4 (removeButton
        // id) goes first and slot 9 (captionText id) fifth. Slots 1 and 2 are both RelativeLayout,
        // and slots 4 and 3 both StyledWhiteImageButton, so a swapped pair would compile.
        super(bindingComponent, root, 0
            , (StyledWhiteImageButton) bindings[4]
            , (ImageButton) bindings[7]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (StyledTextView) bindings[9]
            , (TextView) bindings[5]
            , (StyledWhiteImageButton) bindings[3]
            , (InventoryView) bindings[8]
            , (TextView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, which Java applies right after super returns, so
        // the flag starts at 0x1L rather than all ones and a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only clears the flag; hasPendingBindings then returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there are no observed fields and no
        // change ever triggers a rebind.
        return false;
    }
}
