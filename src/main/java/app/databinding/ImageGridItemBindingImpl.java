/*
 * Maps a grid item of seven views. Six are found by id and passed to ImageItemBinding; the
 * RelativeLayout in slot 0 is kept in a private field of this class. No variables or observed
 * fields exist, so a binding pass only clears the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.garbelio.trackmytime.view.FastTextView;
import de.garbelio.trackmytime.view.SizeRestrictedImageView;
import de.garbelio.trackmytime.view.SquareImageButton;

public class ImageGridItemBindingImpl extends ImageItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1 to 6; slot 0 has no entry and is found by its binding tag.
        viewsWithIds.put(2131296633, 1);
        viewsWithIds.put(2131296736, 2);
        viewsWithIds.put(2131296890, 3);
        viewsWithIds.put(2131296894, 4);
        viewsWithIds.put(2131297121, 5);
        viewsWithIds.put(2131297062, 6);
    }
    private long dirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array, held in a private field here rather than in a superclass
     * field.
     */
    private final RelativeLayout rootLayout;

    public ImageGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private ImageGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (SquareImageButton) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (SizeRestrictedImageView) bindings[6]
                , (FastTextView) bindings[5]
        );
        // Assigned after super returns, since Java requires the superclass call first; its tag is
        // then cleared now that mapping is done.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
     * Returns true for every id and ignores the value.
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
