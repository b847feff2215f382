/*
 * Binds an item card layout. mapBindings fills a 17-slot array, and every slot, the root at 0
 * included, is cast and passed to the GalleryCardBinding superclass, so this class keeps no root
 * field of its own. The dirty flag is the only state: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it and hasPendingBindings reports it, each under the binding's
 * lock. No variables or observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareRelativeLayout;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class ItemEditBinding extends GalleryCardBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Sixteen id-to-slot pairs fill slots 1 to 16, and the root takes slot 0, which gives 17.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131296436, 1);
        viewIds.put(2131297328, 2);
        viewIds.put(2131297645, 3);
        viewIds.put(2131297512, 4);
        viewIds.put(2131296457, 5);
        viewIds.put(2131297277, 6);
        viewIds.put(2131297278, 7);
        viewIds.put(2131296548, 8);
        viewIds.put(2131297057, 9);
        viewIds.put(2131296849, 10);
        viewIds.put(2131296346, 11);
        viewIds.put(2131297549, 12);
        viewIds.put(2131296384, 13);
        viewIds.put(2131297550, 14);
        viewIds.put(2131296378, 15);
        viewIds.put(2131296347, 16);
    }

    /**
     * Although it is declared after the static block, this field is still set to -1 before the
     * constructor body runs, so the binding is pending from the start.
     */
    private long dirtyFlags = -1;

    public ItemEditBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 17, includes, viewIds));
    }

    private ItemEditBinding(DataBindingComponent component, View view, Object[] objects) {
        // The root view at slot 0 is passed as a CardView, so the layout's root must be a CardView
        // or the cast throws.
        super(component, view, 0
                , (ImageButton) objects[11]
                , (ImageButton) objects[16]
                , (TextView) objects[15]
                , (LinearLayout) objects[13]
                , (SquareRelativeLayout) objects[1]
                , (CardView) objects[5]
                , (ImageView) objects[8]
                , (TextView) objects[10]
                , (CardView) objects[0]
                , (ImageView) objects[9]
                , (LinearLayout) objects[6]
                , (StyledTextView) objects[7]
                , (ImageView) objects[2]
                , (ProgressBar) objects[4]
                , (ImageButton) objects[12]
                , (StyledWhiteImageButton) objects[14]
                , (TextView) objects[3]
        );

        // Clears the tag of the view held in the inherited cardTwo field; mapBindings has finished
        // reading tags by this point.
        this.cardTwo.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit used by this binding.
            dirtyFlags = 1;
        }
        // The pass is scheduled, not run here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and 1 count as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass writes no view; only the flag is reset.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed field count is 0, so there is nothing to report.
        return false;
    }
}
