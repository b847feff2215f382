/*
 * Binds a card layout through thirteen binding slots. The constructor asks mapBindings to collect
 * the root and the views listed in VIEW_IDS into one array, hands twelve of them to the
 * CardBinding parent and keeps slot 0 as its own root layout. The binding has no variables or
 * observed fields. Its dirty-flag methods therefore only track whether a rebind was requested, and
 * executeBindings just clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardItemBinding extends CardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // Keys are view ids from the layout and values are indexes 1 to 12 in the bindings array,
        // which leaves slot 0 for the root. SparseIntArray.put replaces the value of a repeated
        // key, so a duplicated id would lose its first slot.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296902, 1);
        VIEW_IDS.put(2131296871, 2);
        VIEW_IDS.put(2131296986, 3);
        VIEW_IDS.put(2131296906, 4);
        VIEW_IDS.put(2131297503, 5);
        VIEW_IDS.put(2131296904, 6);
        VIEW_IDS.put(2131297504, 7);
        VIEW_IDS.put(2131297381, 8);
        VIEW_IDS.put(2131296910, 9);
        VIEW_IDS.put(2131297505, 10);
        VIEW_IDS.put(2131296909, 11);
        VIEW_IDS.put(2131297645, 12);
    }
    /**
     * Starts with all bits set and is overwritten with 0x1 by the invalidateAll call that ends the
     * constructor.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CardItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 13 is the array length mapBindings fills: slot 0 for the root plus the twelve slots in
        // VIEW_IDS. A slot whose view is not found in root's tree stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }
    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order: slot 2 goes
        // first as the SquareLinearLayout and slot 1 second as the CardView. A slot holding a view
        // of another class throws ClassCastException here. The 0 is the number of observed local
        // fields.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.SquareLinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[12]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings. setRootTag then stores this binding
        // on root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then asks ViewDataBinding to schedule
        // executeBindings rather than binding at once.
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // A rebind is pending exactly while dirtyFlags is nonzero, that is from invalidateAll
        // until executeBindings clears it.
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no bound values to write into views, so running the bindings only clears
            // the dirty mark.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variableId without storing the value, so setting a variable changes nothing
        // on screen.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because the parent was given a count of 0, so this never reports
        // a change that needs a rebind.
        return false;
    }
}
