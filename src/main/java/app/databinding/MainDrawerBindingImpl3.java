/*
 * Binds the main drawer layout and nests a second binding for an included list. mapBindings fills
 * a 7-slot array: slot 0 holds the root DrawerLayout, slot 1 holds the included binding, and slots
 * 2 to 6 hold the ids in sViewsWithIds. Every lifecycle call is forwarded to the nested binding:
 * invalidateAll marks it dirty, executeBindings runs it, and hasPendingBindings checks it. The
 * constructor registers it with setContainedBinding before the first invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

/**
 * Drawer binding that embeds the nav_list layout as the child binding navList, in slot 1.
 */
public class MainDrawerBindingImpl3 extends DrawerBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 7 matches the count passed to mapBindings. setIncludes(0, ...) places the include
        // directly under the root (slot 0), puts its binding in slot 1 and inflates it from
        // R.layout.nav_list.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {de.garbelio.trackmytime.R.layout.nav_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id slots start at 2 because slot 1 belongs to the include.
        sViewsWithIds.put(R.id.openDrawerButton, 2);
        sViewsWithIds.put(R.id.trackerMenu, 3);
        sViewsWithIds.put(R.id.addTrackingButton, 4);
        sViewsWithIds.put(R.id.frame_container, 5);
        sViewsWithIds.put(R.id.image_viewer, 6);
    }
    
    /**
     * All bits start set, so the binding is pending until its first pass.
     */
    private long dirtyFlags = -1L;

    
    public MainDrawerBindingImpl3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the nested binding's pending work in the same pass, so rebinding the drawer also
        // settles navList.
        executeBindingsOn(navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // clear.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x2. Any nonzero value makes hasPendingBindings return true.
            dirtyFlags = 0x2L;
        }
        // Marks the child dirty before requesting a rebind, so executeBindingsOn(navList) in that
        // pass has work to do.
        navList.invalidateAll();
        requestRebind();
    }

    private MainDrawerBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1 here. bindings[0], the root DrawerLayout, becomes the
        // drawerLayout field, and bindings[1] is the nested NavListBinding, not a view.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.PaletteView) bindings[3]
            );
        // No separate root field is kept: drawerLayout is the root, so its mapping tag is cleared
        // through that field.
        this.drawerLayout.setTag(null);
        // Links navList to this binding as its parent before invalidateAll touches it.
        setContainedBinding(this.navList);
        setRootTag(root);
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
