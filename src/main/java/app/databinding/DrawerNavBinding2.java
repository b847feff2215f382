package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Binding for a drawer layout holding one included nav list and a grid; bindings has 3 slots: 0
 * the drawer, 1 the included nav list, 2 the grid.
 */
public class DrawerNavBinding2 extends GridDrawerBinding {

    private static final androidx.databinding.g_2.i_2 includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = new androidx.databinding.g_2.i_2(3);
        // Slot 0 (the drawer) includes layout "nav_list", bound into slot 1; the layout id is kept
        // as it stands.
        includedLayouts.a(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        viewsWithIds = new SparseIntArray();
        // The view with this id goes into slot 2, the grid.
        viewsWithIds.put(2131297352, 2);
    }

    /**
     * Starts with all bits set so the binding counts as dirty until the first g() clears it.
     */
    private long dirtyFlags = -1L;

    public DrawerNavBinding2(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.g_2.r(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private DrawerNavBinding2(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0]
                , (NavListBinding) bindings[1]
                , (GridView) bindings[2]
        );
        // Clears the drawer's tag after the views are collected from the bindings array.
        this.drawer.setTag(null);
        // Links the included nav list's binding to this one, so it is covered by this binding's
        // pending and run steps.
        v(this.navList);
        w(root);
        // Marks everything dirty and asks for a pass before first use.
        o();
    }

    @Override
    protected void g() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the included nav list's pending bindings after this one clears its flags, so the
        // child is never skipped.
        androidx.databinding.g_2.i(navList);
    }

    @Override
    public boolean n() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the included nav list is dirty.
        if (navList.n()) {
            return true;
        }
        return false;
    }

    @Override
    public void o() {
        synchronized(this) {
            // Bit 0x2 marks the whole layout as invalid.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated first, so it is dirty by the time u() runs the pass.
        navList.o();
        u();
    }

}
