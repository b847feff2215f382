/*
 * Binds the drawer layout, including an embedded nav_list layout whose own binding becomes the
 * main field. mapBindings fills seven slots: the DrawerLayout root in slot 0, the included binding
 * in slot 1 and five views found by id in slots 2 to 6. invalidateAll and executeBindings act on
 * this binding's dirty flag and then on main. hasPendingBindings also reports main's pending state
 * when its own flag is clear. This keeps the nested list in step with the drawer.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class DrawerBinding2 extends DrawerBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to match the seven slots. setIncludes(0, ...) declares that
        // the view in slot 0 contains the nav_list include, whose binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {R.layout.nav_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reportLayout, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.subline, 4);
        sViewsWithIds.put(R.id.headline, 5);
        sViewsWithIds.put(R.id.reportBugButton, 6);
    }

    public DrawerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because slot 1 was filled from the include table, it is cast to NavListBinding rather
        // than to a view type.
        super(bindingComponent, root, 1
            , (DrawerLayout) bindings[0]
            , (StyledTextView) bindings[5]
            , (ImageView) bindings[3]
            , (NavListBinding) bindings[1]
            , (StyledButton) bindings[6]
            , (RelativeLayout) bindings[2]
            , (StyledTextView) bindings[4]
            );
    this.drawer.setTag(null);
    // Registers main as a contained binding of this one, so container-level settings such as the
    // lifecycle owner also reach the nested list.
    setContainedBinding(this.main);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a non-zero value matters to hasPendingBindings. Here the second bit is set.
                mDirtyFlags = 0x2L;
        }
        // main is invalidated before the rebind is requested, so the nested list is also dirty
        // when the rebind runs.
        main.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flag is zero, pending work in the nested list keeps the
        // whole drawer pending.
        if (main.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // main's pending bindings run after this binding's flag is cleared.
        executeBindingsOn(main);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
