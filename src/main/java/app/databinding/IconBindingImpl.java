/*
 * Binds a two-slot view array to IconBinding: mapBindings puts the single listed view in slot 1,
 * which is the ImageView, and the root RelativeLayout in slot 0. The dirty flag starts set, is set
 * again by invalidateAll and is cleared by executeBindings. executeBindings has nothing else to
 * do, because the binding holds no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IconBindingImpl extends IconBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // view ids mapped to their binding indexes
        viewIds = new SparseIntArray();
        viewIds.put(2131296901, 1);
    }

    /**
     * -1 means pending, from construction until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;


    public IconBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An array size of 2 covers slot 0 for the root and slot 1 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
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

    private IconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        // The root is kept privately. Its tag is cleared before setRootTag(root) claims it for
        // this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
