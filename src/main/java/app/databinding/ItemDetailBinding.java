/*
 * Binds a detail item layout that has no data variables. mapBindings fills ten slots: eight views
 * are found by the ids in viewIdMap, and the root and one more view are found by tag. The private
 * constructor casts nine of them into the parent's fields and keeps the root here. A dirty flag is
 * set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.FastTextView;
import de.garbelio.trackmytime.view.SquareImageButton;

public class ItemDetailBinding extends AbstractFastTextBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    /**
     * Holds the root view locally; the parent's constructor takes the other nine views.
     */
    private final RelativeLayout rootLayout3;

    static {
        includes = null;

        viewIdMap = new SparseIntArray();
        // Ids fill slots 2 to 9. Slots 0 and 1 are not listed, so mapBindings finds those two
        // views by their binding tags instead.
        viewIdMap.put(2131296816, 2);
        viewIdMap.put(2131297328, 3);
        viewIdMap.put(2131297618, 4);
        viewIdMap.put(2131296736, 5);
        viewIdMap.put(2131297121, 6);
        viewIdMap.put(2131296511, 7);
        viewIdMap.put(2131297238, 8);
        viewIdMap.put(2131296617, 9);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0, one tagged view at 1, and eight id views at 2 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in the parent's parameter order, 7, 9, 1, 5, 2, 6, 8, 3, 4; three are
        // RelativeLayout casts, so a slot mix-up among those would not throw.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[7]
                , (LinearLayout) bindings[9]
                , (FrameLayout) bindings[1]
                , (SquareImageButton) bindings[5]
                , (RelativeLayout) bindings[2]
                , (FastTextView) bindings[6]
                , (ImageButton) bindings[8]
                , (View) bindings[3]
                , (RelativeLayout) bindings[4]
        );
        // overlayFrame and the root are the views located by tag, so both have that tag cleared
        // after mapping.
        this.overlayFrame.setTag(null);
        this.rootLayout3 = (RelativeLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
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
