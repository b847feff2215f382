/*
 * Binds a large editing layout to the ColorEditorBinding parent by resolving 45 view slots in one
 * pass over the view tree. The static viewIdIndex assigns 44 view ids to slots 1 to 44,
 * mapBindings returns the filled array, and the private constructor casts each slot to the type of
 * the matching parent constructor parameter. No data is bound: setVariable and onFieldChange
 * ignore their arguments, and executeBindings only clears the dirty flags that invalidateAll sets.
 * Since executeBindings does nothing else, hasPendingBindings is the only visible trace of
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.HeightRestrictedScrollView;
import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.items.ColorComponentItemView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledCheckBox;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class EntryEditBinding extends ColorEditorBinding {

    /**
     * Set to null because the layout has no included layouts, so every slot holds a plain view
     * rather than a child binding.
     */
    private static final IncludedLayouts includes = null;


    /**
     * The id-to-slot table that mapBindings reads. Slot numbers run from 1 to 44 without gaps, so
     * the view for an id listed with slot n arrives in the constructor as bindings[n].
     */
    private static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(2131296684, 1);
        viewIdIndex.put(2131297265, 2);
        viewIdIndex.put(2131296687, 3);
        viewIdIndex.put(2131297645, 4);
        viewIdIndex.put(2131297081, 5);
        viewIdIndex.put(2131297330, 6);
        viewIdIndex.put(2131296951, 7);
        viewIdIndex.put(2131297476, 8);
        viewIdIndex.put(2131296596, 9);
        viewIdIndex.put(2131297298, 10);
        viewIdIndex.put(2131297267, 11);
        viewIdIndex.put(2131296613, 12);
        viewIdIndex.put(2131296804, 13);
        viewIdIndex.put(2131297003, 14);
        viewIdIndex.put(2131296890, 15);
        viewIdIndex.put(2131296894, 16);
        viewIdIndex.put(2131296891, 17);
        viewIdIndex.put(2131296892, 18);
        viewIdIndex.put(2131297268, 19);
        viewIdIndex.put(2131297261, 20);
        viewIdIndex.put(2131296775, 21);
        viewIdIndex.put(2131297480, 22);
        viewIdIndex.put(2131296858, 23);
        viewIdIndex.put(2131296683, 24);
        viewIdIndex.put(2131296484, 25);
        viewIdIndex.put(2131296566, 26);
        viewIdIndex.put(2131296532, 27);
        viewIdIndex.put(2131296567, 28);
        viewIdIndex.put(2131297374, 29);
        viewIdIndex.put(2131297058, 30);
        viewIdIndex.put(2131297066, 31);
        viewIdIndex.put(2131297060, 32);
        viewIdIndex.put(2131297063, 33);
        viewIdIndex.put(2131297064, 34);
        viewIdIndex.put(2131296618, 35);
        viewIdIndex.put(2131297065, 36);
        viewIdIndex.put(2131296619, 37);
        viewIdIndex.put(2131297566, 38);
        viewIdIndex.put(2131297558, 39);
        viewIdIndex.put(2131297552, 40);
        viewIdIndex.put(2131297556, 41);
        viewIdIndex.put(2131297557, 42);
        viewIdIndex.put(2131297553, 43);
        viewIdIndex.put(2131297266, 44);
    }

    /**
     * All bits are set until the constructor's invalidateAll stores 1, so even a half-built
     * instance reports pending bindings.
     */
    private long dirtyFlags = -1L;

    public EntryEditBinding(DataBindingComponent bindingComponent, View root) {
        // 45 is slot 0 plus the 44 mapped ids. The count must be at least one more than the
        // highest slot, 44, or that view has no place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, includes, viewIdIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings runs, because the
            // constructor leaves the flag at 1.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Scheduled after the lock is released. The rebind only reaches executeBindings, which
        // resets the flag to 0.
        this.requestRebind();
    }

    private EntryEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order. Slot 25 comes first, and
        // slot 0 is the twelfth argument. Every slot from 0 to 44 is passed exactly once.
        // Neighbours of the same type, such as the four StyledEditText slots 25, 27, 26 and 28,
        // would compile in any order, so swapping two binds the wrong views without any error.
        super(bindingComponent, root, 0
                , (StyledEditText) bindings[25]
                , (StyledEditText) bindings[27]
                , (StyledEditText) bindings[26]
                , (StyledEditText) bindings[28]
                , (CountHint) bindings[9]
                , (StyledImageButton) bindings[12]
                , (RecyclerView) bindings[35]
                , (ColorComponentItemView) bindings[37]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[21]
                , (StyledImageButton) bindings[13]
                , (StyledTextView) bindings[23]
                , (StyledTextView) bindings[15]
                , (StyledTextView) bindings[17]
                , (StyledTextView) bindings[18]
                , (StyledTextView) bindings[16]
                , (StyledEditText) bindings[7]
                , (StyledImageButton) bindings[14]
                , (RelativeLayout) bindings[33]
                , (StyledImageButton) bindings[34]
                , (RelativeLayout) bindings[30]
                , (StyledTextView) bindings[32]
                , (StyledImageButton) bindings[36]
                , (AccentView) bindings[31]
                , (StyledWhiteImageButton) bindings[5]
                , (RelativeLayout) bindings[2]
                , (StyledButton) bindings[44]
                , (StyledImageButton) bindings[11]
                , (LinearLayout) bindings[20]
                , (HeightRestrictedScrollView) bindings[19]
                , (StyledImageButton) bindings[10]
                , (SquareImageButton) bindings[6]
                , (StyledCheckBox) bindings[29]
                , (StyledImageButton) bindings[8]
                , (StyledTextView) bindings[22]
                , (RelativeLayout) bindings[41]
                , (StyledImageButton) bindings[42]
                , (StyledTextView) bindings[40]
                , (RecyclerView) bindings[43]
                , (AccentView) bindings[39]
                , (RelativeLayout) bindings[38]
                , (TextView) bindings[4]
        );
        // greenRow is a parent field, already assigned by the time the super call returns, so its
        // tag can be cleared here.
        this.greenRow.setTag(null);

        // Attaches this binding to the root view, then marks everything dirty and requests the
        // first rebind. These steps come last so that every parent field is already set.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, so variables never reach the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so observed data can never trigger a rebind.
        return false;
    }
}
