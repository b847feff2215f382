/*
 * Binds a card layout of 19 views to the view fields of CardItemBinding2 and tracks no data, so
 * every binding pass only clears the dirty flag. The static id table and mapBindings find each
 * view once, during construction. The private constructor then casts the slots in the order the
 * superclass expects. Finally, invalidateAll marks the binding dirty and asks for a first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class CardProgressBindingImpl extends CardItemBinding2 {

    /**
     * Null because this layout pulls in no included layouts, so mapBindings builds no nested
     * bindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Keys are view ids and values are slots in the bindings array. Slots 2 to 18 are found by id;
     * slots 0 and 1 have no entry and are found by their binding tags.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(2131296816, 2);
        viewsWithIds.put(2131296838, 3);
        viewsWithIds.put(2131297283, 4);
        viewsWithIds.put(2131296516, 5);
        viewsWithIds.put(2131296771, 6);
        viewsWithIds.put(2131296575, 7);
        viewsWithIds.put(2131297645, 8);
        viewsWithIds.put(2131297332, 9);
        viewsWithIds.put(2131297331, 10);
        viewsWithIds.put(2131296641, 11);
        viewsWithIds.put(2131296780, 12);
        viewsWithIds.put(2131296346, 13);
        viewsWithIds.put(2131297549, 14);
        viewsWithIds.put(2131297551, 15);
        viewsWithIds.put(2131296591, 16);
        viewsWithIds.put(2131297526, 17);
        viewsWithIds.put(2131296473, 18);
    }
    /**
     * Starts with all bits set and becomes 1 in the constructor's invalidateAll. It is 0 only
     * after executeBindings, which is the only state in which hasPendingBindings returns false.
     */
    private long dirtyFlags = -1L;

    public CardProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is the array length, giving slots 0 to 18; the private constructor reads each of
        // those slots exactly once.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds));
    }
    private CardProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StyledImageButton) bindings[13]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[5]
                , (StyledImageButton) bindings[7]
                , (ColorProgressBar) bindings[16]
                , (FrameLayout) bindings[1]
                , (StyledTextView) bindings[11]
                , (StyledImageButton) bindings[6]
                , (StyledImageButton) bindings[12]
                , (RelativeLayout) bindings[2]
                , (View) bindings[3]
                , (StyledTextView) bindings[4]
                , (ImageView) bindings[10]
                , (CardView) bindings[9]
                , (LinearLayout) bindings[17]
                , (StyledImageButton) bindings[14]
                , (LinearLayout) bindings[15]
                , (StyledTitleTextView) bindings[8]
        );
        // Clears the binding tag on these two views now that mapBindings has placed them.
        this.headerLayout.setTag(null);
        this.progressFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only clears the flag: with no variables and no observed fields, there is nothing to push
     * into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for every id and ignores the value, so nothing set here reaches the views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
