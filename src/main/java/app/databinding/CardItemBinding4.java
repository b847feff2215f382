/*
 * Binds a card item layout whose root is a RelativeLayout. The public constructor calls
 * mapBindings to fill a 22-slot array using the id-to-index table. The private constructor then
 * casts slots 1 to 21 into the superclass fields and keeps slot 0 as the root. No variables or
 * observable fields are wired here, so a binding cycle only sets and clears a dirty flag:
 * invalidateAll marks the binding pending and requests a rebind, and executeBindings resets the
 * flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardItemBinding4 extends StrokedScrollBinding {

    /**
     * Nothing is included from another layout, so no slot is reserved for a nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a distinct slot from 1 to 21, and mapBindings puts the root in slot 0
        // itself. Adding a view needs a new entry here, a larger array size in the call to
        // mapBindings, and a matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297414, 1);
        sViewsWithIds.put(2131296526, 2);
        sViewsWithIds.put(2131296687, 3);
        sViewsWithIds.put(2131297329, 4);
        sViewsWithIds.put(2131297646, 5);
        sViewsWithIds.put(2131297543, 6);
        sViewsWithIds.put(2131297156, 7);
        sViewsWithIds.put(2131297327, 8);
        sViewsWithIds.put(2131297541, 9);
        sViewsWithIds.put(2131296672, 10);
        sViewsWithIds.put(2131297020, 11);
        sViewsWithIds.put(2131297302, 12);
        sViewsWithIds.put(2131297542, 13);
        sViewsWithIds.put(2131297540, 14);
        sViewsWithIds.put(2131296673, 15);
        sViewsWithIds.put(2131296349, 16);
        sViewsWithIds.put(2131296595, 17);
        sViewsWithIds.put(2131297334, 18);
        sViewsWithIds.put(2131297059, 19);
        sViewsWithIds.put(2131296360, 20);
        sViewsWithIds.put(2131296353, 21);
    }
    /**
     * Slot 0 has no superclass field, so the root is kept here so that its tag can be cleared.
     */
    private final RelativeLayout mboundView0;

    public CardItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CardItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not the slot order. For
        // example, the first view argument is slot 16 and the CardView is slot 2. A slot holding
        // another view type throws ClassCastException here, and a swapped index of the same type
        // wires the wrong view without any error. The leading 0 means no observable local fields
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[17]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (de.garbelio.trackmytime.view.ObservableScrollView) bindings[1]
            , (de.garbelio.trackmytime.view.StrokedTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (de.garbelio.trackmytime.view.StrokedTextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Mapping has already read the root, so its tag is cleared here. setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last so that all views are assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the instance lock so that invalidation and execution
        // on different threads see a consistent value.
        synchronized(this) {
                // 0x1L is the only bit used here; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is not stored, and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a change never marks this binding dirty.
        return false;
    }
}
