/*
 * Binds a row layout with a text view, an image and a button, and has no data variables.
 * mapBindings collects four views: the three id views go to the parent, and the root is kept here.
 * A dirty flag is set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class ImageTextRowBinding extends AbstractTextImageBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    /**
     * Holds the root view locally, because the parent's constructor takes only the three id views.
     */
    private final LinearLayout rootLayout;

    static {
        includes = null;

        viewIdMap = new SparseIntArray();
        // Three ids fill slots 1 to 3; slot 0 is the root.
        viewIdMap.put(2131296889, 1);
        viewIdMap.put(2131296999, 2);
        viewIdMap.put(2131296676, 3);
    }

    public ImageTextRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private ImageTextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the text view first, from slot 3, then the image from slot 1 and the
        // button from slot 2, so the argument order follows the parent's parameters rather than
        // slot order.
        super(bindingComponent, root, 0
                , (StyledTextView) bindings[3]
                , (ImageView) bindings[1]
                , (StyledImageButton) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so pending work is reported until
        // executeBindings clears it.
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
