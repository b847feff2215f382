package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareLinearLayout;
import de.garbelio.trackmytime.view.StrokedTextView;

/**
 * Concrete StatsCardBinding for a layout rooted in a RelativeLayout. The public constructor maps
 * the inflated tree into sixteen slots. The private constructor hands slots 1 to 15 to
 * StatsCardBinding in that class's parameter order, keeps slot 0 as rootView, tags the root and
 * invalidates. The views passed up include two StrokedTextView, six ImageView, three LinearLayout
 * and three plain View instances. With no variables or observed fields, mDirtyFlags under this
 * object's lock is the only binding state.
 */
public class StrokedTextLayoutBinding extends StatsCardBinding  {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Fifteen ids map their views to slots 1 through 15; slot 0 is not in the table.
        sViewsWithIds.put(2131296871, 1);
        sViewsWithIds.put(2131296986, 2);
        sViewsWithIds.put(2131296906, 3);
        sViewsWithIds.put(2131297503, 4);
        sViewsWithIds.put(2131296904, 5);
        sViewsWithIds.put(2131297504, 6);
        sViewsWithIds.put(2131297381, 7);
        sViewsWithIds.put(2131296910, 8);
        sViewsWithIds.put(2131297505, 9);
        sViewsWithIds.put(2131296909, 10);
        sViewsWithIds.put(2131296781, 11);
        sViewsWithIds.put(2131297057, 12);
        sViewsWithIds.put(2131297649, 13);
        sViewsWithIds.put(2131297645, 14);
        sViewsWithIds.put(2131296641, 15);
    }
    // views
    private final RelativeLayout rootView;
    // pending binding flags
    private long mDirtyFlags = -1L;

    // runtime
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags; nothing else is bound.
            mDirtyFlags = 0;
        }
    }
    /**
     * True while any flag bit is set, read under the same lock as the writes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marked before requestRebind so the binding reports pending work when the rebind
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public StrokedTextLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 16 is the array size, one more than the highest slot, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StrokedTextLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the parent's, not the slot order. The first StrokedTextView comes from
        // slot 15 and the second-to-last from slot 14, and the plain Views come from slots 4, 6
        // and 9. Because these types repeat, a misordered call compiles but binds the wrong views.
        super(bindingComponent, root, 0
              , (StrokedTextView) bindings[15]
              , (TextView) bindings[11]
              , (SquareLinearLayout) bindings[1]
              , (ImageView) bindings[5]
              , (ImageView) bindings[3]
              , (ImageView) bindings[10]
              , (ImageView) bindings[8]
              , (LinearLayout) bindings[2]
              , (ImageView) bindings[12]
              , (LinearLayout) bindings[7]
              , (View) bindings[4]
              , (View) bindings[6]
              , (View) bindings[9]
              , (StrokedTextView) bindings[14]
              , (LinearLayout) bindings[13]
            );
        // Slot 0 stays only in this class as rootView.
        this.rootView = (RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Flags go from -1 to 1 here and to 0 after the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero local fields, so no field change asks for a rebind.
        return false;
    }
}
