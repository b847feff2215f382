/*
 * Connects the card-grid layout to view references for GridCardBindingBase. A static table maps
 * view IDs to array slots, the public constructor walks the inflated tree once to fill an 11-slot
 * array, and the private constructor casts those slots and hands them to the base. No variables or
 * observable fields are bound, so executeBindings only clears the dirty state that invalidateAll
 * sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.GridCardView;

public class CardGridBinding extends GridCardBindingBase {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the lookup array. Slot 0 is absent because the root is
     * found by its layout tag, not by ID.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(2131296687, 1);
        sViewsWithIds.put(2131297645, 2);
        sViewsWithIds.put(2131297418, 3);
        sViewsWithIds.put(2131296515, 4);
        sViewsWithIds.put(2131296464, 5);
        sViewsWithIds.put(2131296456, 6);
        sViewsWithIds.put(2131296463, 7);
        sViewsWithIds.put(2131296506, 8);
        sViewsWithIds.put(2131296411, 9);
        sViewsWithIds.put(2131296403, 10);
    }

    public CardGridBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is one more than the highest slot used (10), which leaves room for the root in slot 0
        // plus the ten ID-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private CardGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with the base constructor's parameter order. A slot whose view is
        // not of the cast type throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
                , (ImageView) bindings[10]
                , (CardView) bindings[9]
                , (CardView) bindings[6]
                , (ImageView) bindings[7]
                , (GridCardView) bindings[5]
                , (GridCardView) bindings[8]
                , (ConstraintLayout) bindings[4]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (ScrollView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the tag that mapping used to recognise this view. setRootTag then stores this
        // binding on the root view so it can be fetched from that view later.
        this.mainLinearLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, even though executeBindings has nothing
        // to write beyond resetting the flags.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change causes a rebind.
        return false;
    }
}
