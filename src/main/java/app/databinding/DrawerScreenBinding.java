/*
 * Binds a DrawerLayout root that embeds an included layout bound by NavListBinding, and keeps that
 * child binding in step with its own. The static tables tell mapBindings where the include and
 * five id-tagged views go among seven slots. invalidateAll, hasPendingBindings and executeBindings
 * each act on this binding first and then forward to navView, so one rebind of the parent also
 * rebinds the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DrawerScreenBinding extends NavigationDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include named nav_list whose binding goes into slot 1.
        // The table size matches the seven slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {2131493125});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297706, 2);
        sViewsWithIds.put(2131296940, 3);
        sViewsWithIds.put(2131296354, 4);
        sViewsWithIds.put(2131296903, 5);
        sViewsWithIds.put(2131296773, 6);
    }
    private long mDirtyFlags = -1L;

    public DrawerScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DrawerScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (de.garbelio.trackmytime.view.InventoryView) bindings[3]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[2]
            );
        this.appDrawerLayout.setTag(null);
        // Registers navView as a contained binding, so its rebind requests go through this parent.
        setContainedBinding(this.navView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 only; bit 0 lines up with the one local field passed to super.
                mDirtyFlags = 0x2L;
        }
        navView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending whenever the included binding still has work, even when its
        // own flags are zero.
        if (navView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(navView);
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
