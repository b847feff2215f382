package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.warkiz.widget.IndicatorSeekBar;

import de.garbelio.trackmytime.view.SquareRelativeLayout;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Concrete SwatchPaletteBinding whose layout maps into thirteen slots. Unlike the sibling bindings
 * here, it passes all of them, slot 0 included, to SwatchPaletteBinding and keeps no root field of
 * its own. After the super call it clears the tag on the inherited toolbar field, attaches itself
 * to the root and invalidates. mDirtyFlags, guarded by this object's lock, is the only binding
 * state because there are no variables or observed fields.
 */
public class PhotoSeekBarBinding extends SwatchPaletteBinding  {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Twelve ids map their views to slots 1 through 12; slot 0 is not in the table.
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131297572, 3);
        sViewsWithIds.put(2131297574, 4);
        sViewsWithIds.put(2131296630, 5);
        sViewsWithIds.put(2131296911, 6);
        sViewsWithIds.put(2131297257, 7);
        sViewsWithIds.put(2131297387, 8);
        sViewsWithIds.put(2131297437, 9);
        sViewsWithIds.put(2131296686, 10);
        sViewsWithIds.put(2131297465, 11);
        sViewsWithIds.put(2131297467, 12);
    }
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

    public PhotoSeekBarBinding(DataBindingComponent bindingComponent, View view) {
        // The 13 is the array size, one more than the highest slot, 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }
    private PhotoSeekBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the parent's parameter order. Slot 0's RelativeLayout is the ninth
        // argument, and the four StyledWhiteImageButton views come from slots 11, 12, 3 and 4 in
        // that order, so swapping any two of them still compiles.
        super(bindingComponent, view, 0
              , (SquareRelativeLayout) bindings[5]
              , (RelativeLayout) bindings[1]
              , (LinearLayout) bindings[10]
              , (RelativeLayout) bindings[2]
              , (PhotoView) bindings[6]
              , (ListView) bindings[7]
              , (LinearLayout) bindings[8]
              , (IndicatorSeekBar) bindings[9]
              , (RelativeLayout) bindings[0]
              , (StyledWhiteImageButton) bindings[11]
              , (StyledWhiteImageButton) bindings[12]
              , (StyledWhiteImageButton) bindings[3]
              , (StyledWhiteImageButton) bindings[4]
            );
        // Clears the tag on the inherited toolbar field; setRootTag then attaches this binding to
        // the root view.
        this.toolbar.setTag(null);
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
