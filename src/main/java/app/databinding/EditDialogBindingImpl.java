/*
 * Builds the edit dialog binding from an inflated view tree and tracks whether a rebind is
 * pending. The public constructor asks ViewDataBinding.mapBindings for a ten-slot array filled
 * using the viewIds table. The private constructor casts each slot to its view type, passes the
 * views up to EditDialogBinding2, keeps slot 0 as the root CardView and marks everything dirty. No
 * variables or observed fields take part, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledTextInputEditText;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class EditDialogBindingImpl extends EditDialogBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        // There are no included layouts, so mapBindings is guided only by viewIds. Slot 0 is left
        // for the root, which is why the indexes below start at 1.
        includedLayouts = null;
        // view ids mapped to their binding indexes
        viewIds = new SparseIntArray();
        viewIds.put(2131296687, 1);
        viewIds.put(2131297645, 2);
        viewIds.put(2131297081, 3);
        viewIds.put(2131296684, 4);
        viewIds.put(2131297280, 5);
        viewIds.put(2131296745, 6);
        viewIds.put(2131297052, 7);
        viewIds.put(2131296744, 8);
        viewIds.put(2131296361, 9);
    }

    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true before the first
     * executeBindings; 0 means nothing is pending.
     */
    private long dirtyFlags = -1L;
    private final CardView rootCard;


    public EditDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 10 is one more than the highest index in viewIds (9). A smaller count would
        // make the private constructor's read of bindings[9] go out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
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
            // Set under the lock so hasPendingBindings sees it. requestRebind then schedules
            // executeBindings, which resets the flag to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private EditDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StyledButton) bindings[9]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[1]
                , (StyledEditText) bindings[8]
                , (StyledTextInputEditText) bindings[6]
                , (StyledTextView) bindings[7]
                , (StyledWhiteImageButton) bindings[3]
                , (StyledTextView) bindings[5]
                , (TextView) bindings[2]
        );
        // Slot 0 has no entry in viewIds. Its tag is cleared here, and then setRootTag(root)
        // attaches this binding to the root view.
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // Ends construction with the binding dirty and a rebind requested.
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
