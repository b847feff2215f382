/*
 * Binds a nine-slot layout whose root is a LinearLayout into PhotoViewerBaseBinding. mapBindings
 * fills slots 1 to 8 from VIEW_IDS. The private constructor casts them into three
 * ToggleLabelViews, three StyledButtons, a LinearLayout and a PhotoView, and keeps the root here.
 * With no variables, includes or observed fields, the state methods only maintain the dirty flag
 * for the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledButton;

    public class PhotoFilterBindingImpl extends PhotoViewerBaseBinding {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
/**
 * Keys are view ids and values are slots. For example, the view under 2131297119 goes to
 * bindings[1] and reaches the superclass as its third argument, a ToggleLabelView.
 */
private static final SparseIntArray VIEW_IDS;

static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131297119, 1);
        VIEW_IDS.put(2131297297, 2);
        VIEW_IDS.put(2131297328, 3);
        VIEW_IDS.put(2131297278, 4);
        VIEW_IDS.put(2131296377, 5);
        VIEW_IDS.put(2131296433, 6);
        VIEW_IDS.put(2131297152, 7);
        VIEW_IDS.put(2131297560, 8);
    }

    private final LinearLayout root;

    /**
     * Nonzero means pending; only executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public PhotoFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                INCLUDED_LAYOUTS, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private PhotoFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order, with bindings[5] first and bindings[1] third, so
        // adding a view means editing VIEW_IDS and this call together.
        super(bindingComponent, root, 0
                , (ToggleLabelView) bindings[5], (StyledButton) bindings[6], (ToggleLabelView) bindings[1]
                , (StyledButton) bindings[7], (ToggleLabelView) bindings[4], (LinearLayout) bindings[2]
                , (PhotoView) bindings[3], (StyledButton) bindings[8]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // Receives the constructor's View parameter, which shadows the root field.
        setRootTag(root);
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
