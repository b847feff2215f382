/*
 * Binds an edit form layout of 35 slots. mapBindings walks the inflated tree, placing the root in
 * slot 0 and each view id listed in VIEW_IDS in slots 1 to 34, and the private constructor casts
 * every slot into the argument order EditFormBinding takes. After construction the only state is a
 * dirty mark with no variables behind it, so a scheduled rebind just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EditEntryBinding extends EditFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // There are 34 entries, one for each of slots 1 to 34. The slot number is the index the
        // constructor reads from bindings, so changing a value here means moving the matching cast
        // below.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131297385, 1);
        VIEW_IDS.put(2131296684, 2);
        VIEW_IDS.put(2131296687, 3);
        VIEW_IDS.put(2131297645, 4);
        VIEW_IDS.put(2131297453, 5);
        VIEW_IDS.put(2131296736, 6);
        VIEW_IDS.put(2131296641, 7);
        VIEW_IDS.put(2131296346, 8);
        VIEW_IDS.put(2131297549, 9);
        VIEW_IDS.put(2131296863, 10);
        VIEW_IDS.put(2131296857, 11);
        VIEW_IDS.put(2131297123, 12);
        VIEW_IDS.put(2131297120, 13);
        VIEW_IDS.put(2131297241, 14);
        VIEW_IDS.put(2131297480, 15);
        VIEW_IDS.put(2131296356, 16);
        VIEW_IDS.put(2131296739, 17);
        VIEW_IDS.put(2131297526, 18);
        VIEW_IDS.put(2131297733, 19);
        VIEW_IDS.put(2131297734, 20);
        VIEW_IDS.put(2131296524, 21);
        VIEW_IDS.put(2131297735, 22);
        VIEW_IDS.put(2131296525, 23);
        VIEW_IDS.put(2131297736, 24);
        VIEW_IDS.put(2131297184, 25);
        VIEW_IDS.put(2131296686, 26);
        VIEW_IDS.put(2131297475, 27);
        VIEW_IDS.put(2131296607, 28);
        VIEW_IDS.put(2131297482, 29);
        VIEW_IDS.put(2131297293, 30);
        VIEW_IDS.put(2131297483, 31);
        VIEW_IDS.put(2131297340, 32);
        VIEW_IDS.put(2131296351, 33);
        VIEW_IDS.put(2131297372, 34);
    }
    /**
     * All bits until the constructor's closing invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    public EditEntryBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 35 is the root slot plus the 34 mapped ids. A listed id missing from root's tree leaves
        // its slot null, and the cast passes that null on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, INCLUDES, VIEW_IDS));
    }
    private EditEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow parameter order, not slot order: slot 8 comes first as a
        // StyledWhiteImageButton and slot 0, the root RelativeLayout, is eleventh. The RadioGroup
        // in slot 19 is followed at the end by the three StyledGradientRadioButtons in slots 20,
        // 22 and 24.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[33]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[16]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[21]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[23]
            , (de.garbelio.trackmytime.view.CountHint) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[25]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[14]
            , (de.garbelio.trackmytime.view.CountHint) bindings[30]
            , (de.garbelio.trackmytime.view.CountHint) bindings[32]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[34]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[27]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[29]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[31]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[18]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioGroup) bindings[19]
            , (de.garbelio.trackmytime.view.StyledGradientRadioButton) bindings[20]
            , (de.garbelio.trackmytime.view.StyledGradientRadioButton) bindings[22]
            , (de.garbelio.trackmytime.view.StyledGradientRadioButton) bindings[24]
        );
        // Clears the tag left on the parent's sectionLayout view. setRootTag then attaches this
        // binding to root so it can be retrieved from the view.
        this.sectionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used, and any nonzero value means a rebind is pending.
                this.dirtyFlags = 0x1L;
        }
        // ViewDataBinding decides when executeBindings actually runs.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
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
            // No views are updated; the method exists only to clear the mark.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true whatever the id, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields there is nothing to observe.
        return false;
    }
}
