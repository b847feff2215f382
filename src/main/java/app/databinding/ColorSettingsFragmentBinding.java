package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.garbelio.trackmytime.R;

/**
 * Thirteen slots: the root layout at 0 and twelve id-mapped views at 1 to 12.
 */
public class ColorSettingsFragmentBinding extends ColorPickerBinding2  {

    @Nullable
    private static final androidx.databinding.g_2.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 12. Adding a view means a new slot and a higher
        // count passed to r().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.drag_layout_left, 2);
        sViewsWithIds.put(R.id.drag_button_left, 3);
        sViewsWithIds.put(R.id.drag_layout_right, 4);
        sViewsWithIds.put(R.id.lock_button, 5);
        sViewsWithIds.put(R.id.primary_exposure_text, 6);
        sViewsWithIds.put(R.id.primary_exposure_button, 7);
        sViewsWithIds.put(R.id.lock_indicator, 8);
        sViewsWithIds.put(R.id.color_picker_layout, 9);
        sViewsWithIds.put(R.id.lock_text, 10);
        sViewsWithIds.put(R.id.secondary_exposure_button, 11);
        sViewsWithIds.put(R.id.adjustment_layout, 12);
    }

    public ColorSettingsFragmentBinding(@NonNull androidx.databinding.e_2 bindingComponent, @NonNull View root) {
        // 13 is the highest slot (12) plus one.
        this(bindingComponent, root, androidx.databinding.g_2.r(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ColorSettingsFragmentBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass parameter order. Slot 0 becomes rootLayout, and a
        // type mismatch at any slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[7]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[3]
            , (de.garbelio.trackmytime.view.ColorBarsView) bindings[2]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[4]
            , (de.garbelio.trackmytime.view.ColorWheelView) bindings[1]
            );
        this.rootLayout.setTag(null);
        // The root's tag is cleared before w(root), and o() runs last.
        w(root);
        o();
    }

    @Override
    public void o() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        u();
    }

    @Override
    public boolean n() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void g() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
