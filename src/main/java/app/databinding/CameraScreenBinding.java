/*
 * Builds the camera layout's binding from an inflated view tree. The public constructor has
 * ViewDataBinding.mapBindings collect the views into a 12-slot array through the id table, and the
 * private constructor casts each slot into the base class fields. Binding state is one dirtyFlags
 * word: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports whether it
 * is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CameraScreenBinding extends CameraBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps a view id to its slot in the bindings array. The eleven entries fill slots 1 through
     * 11, and slot 0 holds the root, which is why 12 slots are requested.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131296684, 1);
        viewIdToIndex.put(2131296687, 2);
        viewIdToIndex.put(2131297373, 3);
        viewIdToIndex.put(2131297407, 4);
        viewIdToIndex.put(2131297159, 5);
        viewIdToIndex.put(2131296399, 6);
        viewIdToIndex.put(2131297333, 7);
        viewIdToIndex.put(2131297697, 8);
        viewIdToIndex.put(2131297696, 9);
        viewIdToIndex.put(2131297406, 10);
        viewIdToIndex.put(2131297408, 11);
    }

    public CameraScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdToIndex));
    }
    private CameraScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes cameraContainer; for example, the view whose id maps to 6 is
        // cast to askPermissions. A slot left empty because the layout lacks that id stays null
        // through the cast.
        super(bindingComponent, root, 0
                , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.camera.view.PreviewView) bindings[7]
                , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.RelativeLayout) bindings[4]
                , (de.garbelio.trackmytime.view.style.StyledButton) bindings[11]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.ImageButton) bindings[8]
                );
        // Clears the marker tag mapBindings read from the root. setRootTag then stores this
        // binding on the root, and invalidateAll schedules the first binding pass.
        this.cameraContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings already returns true before
     * invalidateAll runs.
     */
    private long dirtyFlags = -1;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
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
            dirtyFlags = 1;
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
