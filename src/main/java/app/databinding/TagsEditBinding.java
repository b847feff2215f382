/*
 * Binds a tag editing layout by mapping four ids to slots 1 to 4 and passing a white image button,
 * a LinearLayout, a RelativeLayout and an EditTagsView to EditTagsBinding. Slot 0 stays in a
 * private field of this class. No variables or fields are bound, so executeBindings only clears
 * the dirty flag that invalidateAll raises.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.EditTagsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class TagsEditBinding extends EditTagsBinding {


    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131296684, 1);
        viewIdIndex.put(2131296687, 2);
        viewIdIndex.put(2131296559, 3);
        viewIdIndex.put(2131296740, 4);
    }

    /**
     * Holds slot 0, which is used only to clear its tag. Slot 2 is also a RelativeLayout, but that
     * one goes to the parent.
     */
    private final RelativeLayout rootLayout;


    private long dirtyFlags = -1L;


    public TagsEditBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 5 covers slot 0 plus the four ids mapped to slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings writes 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Requested after the lock is released. The resulting pass only clears the flag.
        this.requestRebind();
    }

    private TagsEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order rather than slot order: slot 3 first, then
        // slots 1, 2 and 4.
        super(bindingComponent, root, 0
                , (StyledWhiteImageButton) bindings[3]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (EditTagsView) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Assigned after super returns, because the final field cannot be set before the parent
        // constructor runs.
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        // Runs last, after all fields are set, and leaves the flag at 1 with a rebind requested.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is ever reported.
        return false;
    }
}
