/*
 * Binds a title-and-list layout. mapBindings fills a 6-slot array, and all six slots, the root
 * LinearLayout at 0 included, are cast and passed to the CategoryPageBinding superclass, so no
 * root field is kept here. The only state is a synchronized dirty flag that invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads; no variables or observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class TitleListBinding extends CategoryPageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Five entries cover slots 1 to 5; slot 0 is the root, so the count is 6.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131296515, 1);
        viewIds.put(2131297645, 2);
        viewIds.put(2131297006, 3);
        viewIds.put(2131296346, 4);
        viewIds.put(2131296949, 5);
    }

    public TitleListBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includes, viewIds));
    }

    private TitleListBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slot 0, the root, is passed fifth, so the root must be a LinearLayout or the cast
        // throws.
        super(component, view, 0
                , (StyledImageButton) objects[4]
                , (LinearLayout) objects[1]
                , (RecyclerView) objects[5]
                , (StyledImageButton) objects[3]
                , (LinearLayout) objects[0]
                , (StyledTitleTextView) objects[2]
        );

        // Clears the tag of the inherited footerLayout view; mapBindings has finished reading tags
        // by this point.
        this.footerLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending with its single flag bit.
            dirtyFlags = 1;
        }
        // The pass is scheduled rather than run now.
        requestRebind();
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
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; the pass only resets the flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted, and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
