/*
 * Binds a layout with no bound expressions whose views carry the ids progressTitle through
 * progressBar. mapBindings fills a nine-slot array from the root, the id map and one slot with no
 * id. The private constructor hands eight of those slots to ColorProgressBinding, keeps slot 0 as
 * rootLayout and starts a rebind. The rebind cycle only sets and clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public class ProgressCardBinding extends ColorProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeBinding;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includeBinding = null;
        viewIdMap = new SparseIntArray();
        // Ids fill slots 2 to 8. Slot 1 has no id entry, so mapBindings can fill it only from a
        // view tagged for binding, and the size of 9 covers slots 0 to 8.
        viewIdMap.put(R.id.progressTitle, 2);
        viewIdMap.put(R.id.progressHint, 3);
        viewIdMap.put(R.id.progressStart, 4);
        viewIdMap.put(R.id.progressPause, 5);
        viewIdMap.put(R.id.progressPercentage, 6);
        viewIdMap.put(R.id.progressStatus, 7);
        viewIdMap.put(R.id.progressBar, 8);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public ProgressCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includeBinding, viewIdMap));
    }
    private ProgressCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots in its own parameter order: slot 8 (progressBar id) first
        // as a plain View, slot 6 (progressPercentage id) third as a ColorProgressBar. Each cast
        // must match the inflated view's class, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (StyledImageButton) bindings[5]
            , (ColorProgressBar) bindings[6]
            , (FrameLayout) bindings[1]
            , (StyledImageButton) bindings[4]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            );
        // progressFrame, a superclass field, and the root both have their tags cleared before
        // setRootTag stores this binding on the root.
        this.progressFrame.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs just after super returns, so this call, not the
        // all-ones initial value, sets the starting flag to 0x1L and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only clears the flag and hasPendingBindings turns
            // false.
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
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change ever requests a
        // rebind.
        return false;
    }
}
