/*
 * Binds a 14-view item layout to the view fields of ColorItemBinding without binding any data.
 * mapBindings fills the slots from the static id table and the root's tag. The private constructor
 * hands the slots to the superclass in its parameter order. After that, invalidateAll and
 * executeBindings only set and clear a single dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import de.garbelio.trackmytime.view.ColorBar;
import de.garbelio.trackmytime.view.StrokedTextView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledImageView;

public class ColorBarItemBindingImpl extends ColorItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Thirteen ids fill slots 1 to 13. Slot 0 has no id entry; it is the LinearLayout passed as
     * the last super argument, whose tag is cleared below.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(2131296587, 1);
        viewsWithIds.put(2131296397, 2);
        viewsWithIds.put(2131296768, 3);
        viewsWithIds.put(2131296572, 4);
        viewsWithIds.put(2131296839, 5);
        viewsWithIds.put(2131296511, 6);
        viewsWithIds.put(2131296704, 7);
        viewsWithIds.put(2131296706, 8);
        viewsWithIds.put(2131296346, 9);
        viewsWithIds.put(2131297238, 10);
        viewsWithIds.put(2131296912, 11);
        viewsWithIds.put(2131297332, 12);
        viewsWithIds.put(2131297331, 13);
    }
    /**
     * Starts with all bits set; invalidateAll narrows it to 1 and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    public ColorBarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 14 slots, 0 to 13, and each one is cast exactly once below.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }
    private ColorBarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StyledImageButton) bindings[9]
                , (RelativeLayout) bindings[2]
                , (LinearLayout) bindings[6]
                , (StyledImageButton) bindings[4]
                , (ColorBar) bindings[1]
                , (StyledImageButton) bindings[7]
                , (StyledImageView) bindings[8]
                , (StyledImageButton) bindings[3]
                , (StrokedTextView) bindings[5]
                , (LinearLayout) bindings[11]
                , (StyledImageButton) bindings[10]
                , (ImageView) bindings[13]
                , (CardView) bindings[12]
                , (LinearLayout) bindings[0]
        );
        this.footerPanel.setTag(null);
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
