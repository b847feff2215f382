/*
 * Binds a layout containing a camera PreviewView by walking its view tree once and handing the
 * views it finds to CameraPreviewBinding. A static table maps seven view ids to array slots 1 to
 * 7, mapBindings fills an eight-slot array, and the private constructor casts each slot to the
 * type the parent constructor expects. The binding declares no variables and observes no fields,
 * so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;

public class CameraPreviewBinding2 extends CameraPreviewBinding {


    /**
     * No included layouts, so every slot mapBindings fills holds a plain view.
     */
    private static final IncludedLayouts includes = null;
    /**
     * Maps a view id to its index in the array mapBindings returns. Slot 0 is not listed here and
     * is passed to the parent as the third argument.
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131297333, 1);
        viewIdIndex.put(2131297159, 2);
        viewIdIndex.put(2131296399, 3);
        viewIdIndex.put(2131296642, 4);
        viewIdIndex.put(2131297347, 5);
        viewIdIndex.put(2131297610, 6);
        viewIdIndex.put(2131297511, 7);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until something resets it. The
     * constructor's final invalidateAll replaces this value with 1.
     */
    private long dirtyFlags = -1L;

    public CameraPreviewBinding2(DataBindingComponent bindingComponent, View root) {
        // The count of 8 covers slot 0 plus the seven ids mapped to slots 1 to 7. It must exceed
        // the highest slot number for every view to fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdIndex));
    }

    @Override
    protected void executeBindings() {
        // Uses the same monitor as hasPendingBindings and invalidateAll, so a flag written on one
        // thread is seen by the others.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Called after the lock is released. The rebind the base class schedules ends in
        // executeBindings, which here only resets the flag.
        this.requestRebind();
    }

    private CameraPreviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the base class keeps no field observers, which fits
        // onFieldChange returning false.
        super(bindingComponent, root, 0
                , (StyledImageButton) bindings[3]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[2]
                , (PreviewView) bindings[1]
                , (TextView) bindings[5]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[6]
        );

        this.controlsBar.setTag(null);

        // Registers this binding on the root view so it can later be looked up from that view.
        // invalidateAll then runs last, after every parent field is assigned.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value, so no variable ever reaches a view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change can trigger a rebind.
        return false;
    }
}
