/*
 * Wraps a layout that has already been inflated. The public constructor has mapBindings walk the
 * view tree and fill a 21-slot array, and the private constructor casts those slots and hands them
 * to the DashboardBinding superclass. No variables or observable fields are bound, so the
 * dirty-flag cycle only records whether a rebind is pending: invalidateAll sets the flag and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reads it. Each access to
 * the flag is synchronized on the binding, so reads and writes do not interleave.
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

public class CardGridBinding2 extends DashboardBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each tagged view's id, as the key, to its slot in the array mapBindings returns; the
     * slots run from 1 to 20 because the root takes slot 0, which gives the count of 21 passed
     * below.
     */
    private static final SparseIntArray viewIds;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending from construction, before
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131296684, 1);
        viewIds.put(2131296687, 2);
        viewIds.put(2131297645, 3);
        viewIds.put(2131297418, 4);
        viewIds.put(2131296515, 5);
        viewIds.put(2131296521, 6);
        viewIds.put(2131296456, 7);
        viewIds.put(2131296520, 8);
        viewIds.put(2131296822, 9);
        viewIds.put(2131296823, 10);
        viewIds.put(2131296821, 11);
        viewIds.put(2131296469, 12);
        viewIds.put(2131296470, 13);
        viewIds.put(2131296468, 14);
        viewIds.put(2131296495, 15);
        viewIds.put(2131296496, 16);
        viewIds.put(2131296494, 17);
        viewIds.put(2131296965, 18);
        viewIds.put(2131296966, 19);
        viewIds.put(2131296504, 20);
    }

    public CardGridBinding2(DataBindingComponent component, View view) {
        // includes is null, so no nested layout bindings are created; the mapped array goes
        // straight into the private constructor through this(...), because the superclass needs
        // the views in its own constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, includes, viewIds));
    }

    private CardGridBinding2(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0
                , (CardView) objects[7]
                , (ImageView) objects[14]
                , (GridCardView) objects[12]
                , (CardView) objects[13]
                , (ImageView) objects[17]
                , (GridCardView) objects[15]
                , (CardView) objects[16]
                , (ImageView) objects[20]
                , (ConstraintLayout) objects[5]
                , (ImageView) objects[8]
                , (GridCardView) objects[6]
                , (LinearLayout) objects[1]
                , (RelativeLayout) objects[2]
                , (ImageView) objects[11]
                , (GridCardView) objects[9]
                , (CardView) objects[10]
                , (GridCardView) objects[18]
                , (CardView) objects[19]
                , (ScrollView) objects[4]
                , (TextView) objects[3]
        );

        // Slot 0 is the root view; it is kept only here and is not passed to the superclass.
        rootLayout = (RelativeLayout) objects[0];
        // mapBindings has already used the root's tag to recognise it, so the tag is cleared
        // afterwards.
        rootLayout.setTag(null);

        // Stores this binding on the root view so that library lookups from the view return it.
        setRootTag(view);
        // Leaves the binding pending, which requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; 1 is the only bit this binding uses.
            dirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; the pass only clears the flag, so hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing the value and reports it as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change is ever
        // reported.
        return false;
    }
}
