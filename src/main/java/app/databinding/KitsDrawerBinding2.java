/*
 * Binds the kits drawer layout: a DrawerLayout root that embeds a nav_list layout, whose binding
 * becomes main, plus three views found by id. mapBindings fills five slots. Slot 1 is the included
 * binding, and slots 2 to 4 hold the id views. invalidateAll and executeBindings handle this
 * binding's dirty flag and then pass on to main. hasPendingBindings falls back to main's state
 * when its own flag is clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.KitsView;

public class KitsDrawerBinding2 extends KitsDrawerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table matches the five slots. The nav_list include sits inside the slot 0
        // view, and its binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {R.layout.nav_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reportPanel, 2);
        sViewsWithIds.put(R.id.kitsView, 3);
        sViewsWithIds.put(R.id.accountButton, 4);
    }

    public KitsDrawerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private KitsDrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's reportLayout parameter receives slot 2, the view with id reportPanel. Slot 4,
        // accountButton, comes first.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[4]
            , (DrawerLayout) bindings[0]
            , (KitsView) bindings[3]
            , (NavListBinding) bindings[1]
            , (RelativeLayout) bindings[2]
            );
    this.drawer.setTag(null);
    // Links main to this binding as its container, so container-level settings also reach the
    // nested list.
    setContainedBinding(this.main);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Marks the nested list dirty too, so the requested rebind refreshes both.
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
        // The drawer counts as pending while main is pending, even after its own flag is cleared.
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
        // Runs main's pending bindings after this binding's flag is cleared.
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
