/*
 * Binds a small layout that holds one styled text view. mapBindings fills a 2-slot array; slot 1
 * goes to the RadioOptionBinding superclass, and slot 0, the root LinearLayout, is kept here. The
 * dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledTextView;

public class LabelBinding extends RadioOptionBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        // One entry maps the text view's id to slot 1; slot 0 is the root, hence the size of 2.
        viewIds.put(2131297616, 1);
    }

    public LabelBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, includes, viewIds));
    }

    private LabelBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0
                , (StyledTextView) objects[1]
        );

        this.rootLayout = (LinearLayout) objects[0];
        // Removes the tag that let mapBindings recognise the root.
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view so it can be retrieved from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending; requestRebind below schedules the pass.
            dirtyFlags = 1;
        }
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
            // Only the flag is cleared; the binding does not write to the text view.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted, and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
