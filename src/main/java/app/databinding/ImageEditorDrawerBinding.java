/*
 * Binds an image editor layout inside a drawer, including a nested nav_list layout whose own
 * binding object sits in slot 1. The static block registers that include for slot 0 and maps nine
 * ids to slots 2 to 10, so one mapBindings pass returns an eleven-slot array that mixes views with
 * a child binding. Unlike the simpler bindings in this document, each state method also reaches
 * the child toolbarBinding: executeBindings runs it, hasPendingBindings checks it, and
 * invalidateAll invalidates it before scheduling a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.canhub.cropper.CropImageView;
import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public class ImageEditorDrawerBinding extends DrawerLayoutBinding {

    /**
     * Sized 11 to match the slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray viewIdIndex;

    static {
        // the root (index 0) includes the nav_list layout as binding 1
        includes.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        // Plain ids start at slot 2 because slot 0 is the root and slot 1 is taken by the included
        // layout's binding.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(2131296913, 2);
        viewIdIndex.put(2131297328, 3);
        viewIdIndex.put(2131296652, 4);
        viewIdIndex.put(2131296737, 5);
        viewIdIndex.put(2131296284, 6);
        viewIdIndex.put(2131296559, 7);
        viewIdIndex.put(2131297684, 8);
        viewIdIndex.put(2131296576, 9);
        viewIdIndex.put(2131297460, 10);
    }

    private long dirtyFlags = -1L;

    public ImageEditorDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // The 11 slots are the root in 0, the include in 1 and nine views in 2 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIdIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only this binding's own flags are cleared under the lock. The child is executed
            // afterwards, outside the monitor.
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings right away, as part of this
        // binding's pass.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if either this binding's flag or the child's is set. The lock is released
            // before the child is asked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings report true. The simpler bindings in this
            // document use 1 here.
            dirtyFlags = 2;
        }
        // Invalidates the child as well, so the child also reports pending work until the next
        // pass executes it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    private ImageEditorDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot in the base class, yet onFieldChange
        // still reports no change. Slot 1 is cast to NavListBinding because it holds a child
        // binding, not a view.
        super(bindingComponent, root, 1
                , (StyledImageButton) bindings[6]
                , (DrawerLayout) bindings[0]
                , (StyledImageButton) bindings[7]
                , (StyledButton) bindings[9]
                , (CropImageView) bindings[4]
                , (StyledImageButton) bindings[5]
                , (TextView) bindings[2]
                , (NavListBinding) bindings[1]
                , (PhotoView) bindings[3]
                , (StyledButton) bindings[10]
                , (StyledButton) bindings[8]
        );
        this.drawerLayout.setTag(null);
        // Links the child binding to this one as its container, so the base class can route the
        // child's rebind requests through here.
        setContainedBinding(this.toolbarBinding);

        setRootTag(root);
        // Runs last, after the child is linked, so its invalidation also reaches the child.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
