/*
 * Binds a detail layout. mapBindings fills a 12-slot array from the root view; slots 1 to 11 are
 * cast and passed in DetailBindingBase's parameter order, and slot 0, the root RelativeLayout, is
 * kept locally. No variables or observable fields are bound. The dirty flag only tracks whether a
 * rebind has been requested: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class DetailBinding extends DetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The keys are view ids that mapBindings looks up, and the values are array slots; eleven
     * entries plus the root slot give the size of 12.
     */
    private static final SparseIntArray viewIds;
    /**
     * The value -1 keeps the binding pending from the moment the object exists.
     */
    private long dirtyFlags = -1;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131296684, 1);
        viewIds.put(2131296687, 2);
        viewIds.put(2131297645, 3);
        viewIds.put(2131296559, 4);
        viewIds.put(2131296472, 5);
        viewIds.put(2131297119, 6);
        viewIds.put(2131297297, 7);
        viewIds.put(2131297328, 8);
        viewIds.put(2131297278, 9);
        viewIds.put(2131296377, 10);
        viewIds.put(2131297560, 11);
    }

    private final RelativeLayout rootLayout;

    public DetailBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, includes, viewIds));
    }

    private DetailBinding(DataBindingComponent component, View view, Object[] objects) {
        // The casts follow the base constructor's parameter order, not slot order: the first
        // argument is slot 10 and the last is slot 3. Changing a slot number in viewIds therefore
        // changes which field receives which view.
        super(component, view, 0
                , (ToggleLabelView) objects[10]
                , (LinearLayout) objects[5]
                , (StyledWhiteImageButton) objects[4]
                , (RelativeLayout) objects[1]
                , (RelativeLayout) objects[2]
                , (ToggleLabelView) objects[6]
                , (ToggleLabelView) objects[9]
                , (LinearLayout) objects[7]
                , (PhotoView) objects[8]
                , (StyledButton) objects[11]
                , (TextView) objects[3]
        );

        this.rootLayout = (RelativeLayout) objects[0];
        // Clears the marker tag that mapBindings used to identify the root.
        this.rootLayout.setTag(null);

        setRootTag(view);
        // Sets the flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The rebind is scheduled rather than run inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true whenever dirtyFlags is nonzero, including the initial -1.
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
            // No view is updated here; clearing the flag is the whole binding pass.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
