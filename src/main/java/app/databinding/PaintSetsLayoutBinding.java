package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.PaintSetsView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Concrete PaintSetsBinding for a layout rooted in a RelativeLayout. The public constructor maps
 * the inflated tree into ten slots. The private constructor passes slots 1 to 9 to
 * PaintSetsBinding in that class's parameter order, keeps slot 0 as rootView, tags the root and
 * invalidates. No variables or observed fields exist, so mDirtyFlags, guarded by this object's
 * lock, is the only binding state.
 */
public class PaintSetsLayoutBinding extends PaintSetsBinding  {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Nine ids map their views to slots 1 through 9; slot 0 is not in the table.
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296925, 3);
        sViewsWithIds.put(2131296544, 4);
        sViewsWithIds.put(2131296861, 5);
        sViewsWithIds.put(2131297115, 6);
        sViewsWithIds.put(2131296562, 7);
        sViewsWithIds.put(2131297463, 8);
        sViewsWithIds.put(2131296751, 9);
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

    public PaintSetsLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // The 10 is the array size, one more than the highest slot, 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }
    private PaintSetsLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order differs from argument order. The StyledWhiteImageButton from slot 4 is the
        // first argument and the one from slot 3 the seventh, and since both share a type,
        // swapping them still compiles.
        super(bindingComponent, view, 0
              , (StyledWhiteImageButton) bindings[4]
              , (ImageButton) bindings[7]
              , (RelativeLayout) bindings[1]
              , (RelativeLayout) bindings[2]
              , (StyledTextView) bindings[9]
              , (TextView) bindings[5]
              , (StyledWhiteImageButton) bindings[3]
              , (TextView) bindings[6]
              , (PaintSetsView) bindings[8]
            );
        // Slot 0 is held only here as rootView and is not passed to the parent class.
        this.rootView = (RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to the root view.
        this.rootView.setTag(null);
        setRootTag(view);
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
