/*
 * Wires the 34 views of a settings form layout into SettingsFormBinding. mapBindings scans the
 * inflated tree into a 35-slot array: slot 0 is the root RelativeLayout, and slots 1 to 34 come
 * from viewIds. The private constructor casts each slot and passes the views in the superclass's
 * parameter order, which differs from slot order. There are no variables, so the only state is a
 * dirty flag that starts set, is set again by invalidateAll and is cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledSeekBar;
import de.garbelio.trackmytime.view.style.StyledTextInputEditText;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class SummaryBindingImpl extends SettingsFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        // There are no includes. Indexes 1 to 34 each appear once below, so every slot the private
        // constructor reads, apart from 0, has a source view.
        includedLayouts = null;
        // view ids mapped to their binding indexes
        viewIds = new SparseIntArray();
        viewIds.put(2131296684, 1);
        viewIds.put(2131296687, 2);
        viewIds.put(2131296861, 3);
        viewIds.put(2131296624, 4);
        viewIds.put(2131296631, 5);
        viewIds.put(2131297328, 6);
        viewIds.put(2131296883, 7);
        viewIds.put(2131296880, 8);
        viewIds.put(2131296881, 9);
        viewIds.put(2131296882, 10);
        viewIds.put(2131296879, 11);
        viewIds.put(2131297568, 12);
        viewIds.put(2131297394, 13);
        viewIds.put(2131297396, 14);
        viewIds.put(2131297397, 15);
        viewIds.put(2131297398, 16);
        viewIds.put(2131297393, 17);
        viewIds.put(2131297569, 18);
        viewIds.put(2131297719, 19);
        viewIds.put(2131297716, 20);
        viewIds.put(2131297717, 21);
        viewIds.put(2131297718, 22);
        viewIds.put(2131297714, 23);
        viewIds.put(2131297570, 24);
        viewIds.put(2131297494, 25);
        viewIds.put(2131296615, 26);
        viewIds.put(2131296593, 27);
        viewIds.put(2131296582, 28);
        viewIds.put(2131296583, 29);
        viewIds.put(2131296584, 30);
        viewIds.put(2131296585, 31);
        viewIds.put(2131296586, 32);
        viewIds.put(2131296616, 33);
        viewIds.put(2131297028, 34);
    }

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;


    public SummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 35 is one more than the top index, 34, in viewIds. A smaller value would make the read
        // of bindings[34] in the private constructor throw.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private SummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order. For example, the first six arguments are slots
        // 28, 29, 30, 31, 32 and then 27, so any change to viewIds must be matched here by
        // argument position and type. Slots 7 to 11, 13 to 17 and 19 to 23 form three runs of the
        // same view types, but they are not passed alike. For runs one and three, the input (11,
        // 23) comes first, then the three StyledTextView and StyledSeekBar slots, then the
        // LinearLayout (7, 19). For run two, the input 17 is followed directly by its LinearLayout
        // 13.
        super(bindingComponent, root, 0
                , (TextView) bindings[28]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[27]
                , (LinearLayout) bindings[26]
                , (AccentView) bindings[33]
                , (StyledWhiteImageButton) bindings[4]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[3]
                , (StyledTextInputEditText) bindings[11]
                , (StyledTextView) bindings[8]
                , (StyledSeekBar) bindings[9]
                , (StyledTextView) bindings[10]
                , (LinearLayout) bindings[7]
                , (HeightRestrictedRecyclerView) bindings[34]
                , (SquareImageButton) bindings[6]
                , (StyledTextInputEditText) bindings[17]
                , (LinearLayout) bindings[13]
                , (StyledTextView) bindings[14]
                , (StyledSeekBar) bindings[15]
                , (StyledTextView) bindings[16]
                , (AccentView) bindings[25]
                , (StyledTextView) bindings[12]
                , (StyledTextView) bindings[18]
                , (StyledTextView) bindings[24]
                , (StyledTextInputEditText) bindings[23]
                , (StyledTextView) bindings[20]
                , (StyledSeekBar) bindings[21]
                , (StyledTextView) bindings[22]
                , (LinearLayout) bindings[19]
        );
        // The root is not passed to the superclass. Its tag is cleared so that setRootTag(root)
        // can mark it with this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ends construction pending, so a rebind is scheduled straight away.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
