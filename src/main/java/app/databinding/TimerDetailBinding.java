/*
 * Binds the timer detail layout. mapBindings fills sixteen slots: the RelativeLayout root in slot
 * 0 and fifteen views found by id in slots 1 to 15. The private constructor casts those fifteen
 * views and passes them to TimerControlsBinding in that class's parameter order, which differs
 * from the slot order. It keeps the root itself as mboundView0. The dirty flag is set by
 * invalidateAll, checked by hasPendingBindings and cleared by executeBindings. Nothing else is
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class TimerDetailBinding extends TimerControlsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here are the indices the private constructor reads. For example,
        // topLayout is slot 15, and that slot is passed first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameLayout, 1);
        sViewsWithIds.put(R.id.periodLayout, 2);
        sViewsWithIds.put(R.id.day, 3);
        sViewsWithIds.put(R.id.amountLayout, 4);
        sViewsWithIds.put(R.id.dayProgress, 5);
        sViewsWithIds.put(R.id.dayReset, 6);
        sViewsWithIds.put(R.id.dayTime, 7);
        sViewsWithIds.put(R.id.dayTimePopup, 8);
        sViewsWithIds.put(R.id.dayUsed, 9);
        sViewsWithIds.put(R.id.infoIcon, 10);
        sViewsWithIds.put(R.id.middleLayout, 11);
        sViewsWithIds.put(R.id.resetIcon, 12);
        sViewsWithIds.put(R.id.stopIcon, 13);
        sViewsWithIds.put(R.id.time, 14);
        sViewsWithIds.put(R.id.topLayout, 15);
    }

    // views
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimerDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root plus fifteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TimerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. Slot 15 (topLayout) is first, slot 4 (amountLayout) is second,
        // and slot 9 (dayUsed), cast to StyledButton, is last. Slot 11, middleLayout, is cast to
        // StyledWhiteImageButton. A cast throws if the inflated view has another type.
        super(bindingComponent, root, 0
            , (StyledWhiteImageButton) bindings[15]
            , (RelativeLayout) bindings[4]
            , (StyledTextView) bindings[6]
            , (StyledTextView) bindings[7]
            , (StyledTextView) bindings[8]
            , (StyledWhiteImageButton) bindings[14]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[2]
            , (StyledWhiteImageButton) bindings[13]
            , (TextView) bindings[3]
            , (SquareImageButton) bindings[5]
            , (StyledWhiteImageButton) bindings[12]
            , (StyledWhiteImageButton) bindings[11]
            , (StyledButton) bindings[9]
            );
        // The root is not passed to the base, so it is kept here. Its tag is cleared after
        // mapping.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough to report pending work until executeBindings clears
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable fields exist, so true is returned for every id and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
