/*
 * Connects the camera form layout's views to the typed fields of CameraFormBindingBase and records
 * whether a rebind is pending. The public constructor has mapBindings fill fourteen slots: the
 * root in slot 0 and the thirteen views in sViewsWithIds in slots 1 to 13. The private constructor
 * then casts each slot and passes it to the base in the base's fixed parameter order. One
 * dirty-flag word, always accessed under the instance lock, is set by invalidateAll and cleared by
 * executeBindings. No variables or observable fields are bound, so executeBindings only clears the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public class CameraFormBinding extends CameraFormBindingBase {

    /**
     * The layout has no included layouts, so mapBindings receives null for this table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, and the private constructor's casts
        // index that same array, so a slot number changed here must also change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameLayout, 1);
        sViewsWithIds.put(R.id.periodLayout, 2);
        sViewsWithIds.put(R.id.amountLayout, 3);
        sViewsWithIds.put(R.id.searchLayout, 4);
        sViewsWithIds.put(R.id.divider2, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.datepickerButton, 7);
        sViewsWithIds.put(R.id.searchInput, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.amount, 10);
        sViewsWithIds.put(R.id.currencyButton, 11);
        sViewsWithIds.put(R.id.viewFinder, 12);
        sViewsWithIds.put(R.id.webSearchButton, 13);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CameraFormBinding(DataBindingComponent bindingComponent, View root) {
        // The array size, 14, is the root's slot 0 plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CameraFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by position, not by name. For example, the first parameter,
        // descriptionInput, receives slot 10, which holds the view with id amount. The base's root
        // parameter receives slot 0, the layout root.
        super(bindingComponent, root, 0
            , (StyledEditText) bindings[10]
            , (LinearLayout) bindings[3]
            , (StyledImageButton) bindings[11]
            , (StyledImageButton) bindings[7]
            , (View) bindings[6]
            , (View) bindings[5]
            , (StyledEditText) bindings[9]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            , (StyledEditText) bindings[8]
            , (LinearLayout) bindings[4]
            , (PreviewView) bindings[12]
            , (StyledButton) bindings[13]
            );
        // this.root is the base field filled from slot 0, not the View parameter. Its layout tag,
        // which mapBindings used to find the view, is cleared before setRootTag stores this
        // binding on the root.
        this.root.setTag(null);
        setRootTag(root);
        // The first invalidateAll replaces the all-ones start value with a single bit and
        // schedules the first rebind.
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
            // Any non-zero bit counts as pending. Only executeBindings sets the flag back to zero.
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
        // This binding has no variable fields, so the value is not stored, and true is returned
        // for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
