/*
 * Connects a toolbar overlay layout to ActionBarLayoutBinding's container, close button, toolbar
 * and title fields, and keeps the root RelativeLayout privately. A 5-slot array is filled from the
 * view tree. The root in slot 0 and the container in slot 1 are found by their layout tags, and
 * slots 2 to 4 by view ID. There are no variables, so the lifecycle methods only manage the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class ToolbarOverlayBinding extends ActionBarLayoutBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * The root is kept here because ActionBarLayoutBinding's constructor takes no parameter for
     * it.
     */
    private final RelativeLayout rootLayout;

    static {
        // The table starts at slot 2 because slot 1, the FrameLayout container, is located by tag
        // rather than by ID.
        sViewsWithIds.put(2131296816, 2);
        sViewsWithIds.put(2131297122, 3);
        sViewsWithIds.put(2131296736, 4);
    }

    public ToolbarOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots hold the root, the tagged container and the three ID-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private ToolbarOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following ActionBarLayoutBinding's parameter order: container gets slot 1, closeButton
        // slot 4, toolbar slot 2 and titleText slot 3.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (StyledImageButton) bindings[4]
                , (RelativeLayout) bindings[2]
                , (StyledTextView) bindings[3]
        );
        // The container was found by tag, so its tag is cleared just like the root's.
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's mapping tag, then setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false.
        return false;
    }
}
