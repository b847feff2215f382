/*
 * Binds a gallery group item layout. Its views are mapped into an 8-slot array, slots 1 to 7 go to
 * the GalleryGroupBinding3 superclass, and the root LinearLayout in slot 0 is kept as a private
 * field. No variables or observable fields are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, read and clear one synchronized dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.items.GalleryGroupItem;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class GalleryGroupItemBinding extends GalleryGroupBinding3 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Holds seven id-to-slot entries; with the root at slot 0 they give the 8 passed to
     * mapBindings, so adding an entry needs a larger count or its slot would fall outside the
     * array.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131297506, 1);
        viewIds.put(2131296436, 2);
        viewIds.put(2131296824, 3);
        viewIds.put(2131297645, 4);
        viewIds.put(2131296384, 5);
        viewIds.put(2131297549, 6);
        viewIds.put(2131296346, 7);
    }

    private final LinearLayout rootLayout;

    public GalleryGroupItemBinding(DataBindingComponent component, View view) {
        // mapBindings walks the already inflated tree under the view; includes is null, so no
        // nested bindings are created.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, includes, viewIds));
    }

    private GalleryGroupItemBinding(DataBindingComponent component, View view, Object[] objects) {
        // Zero observed fields are declared, and the casts follow the superclass parameter order,
        // from slot 7 first to slot 4 last.
        super(component, view, 0
                , (ImageButton) objects[7]
                , (LinearLayout) objects[5]
                , (RelativeLayout) objects[2]
                , (GalleryGroupItem) objects[3]
                , (TextView) objects[1]
                , (StyledWhiteImageButton) objects[6]
                , (StyledTextView) objects[4]
        );

        this.rootLayout = (LinearLayout) objects[0];
        // Clears the tag that mapBindings relied on to recognise the root.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit used.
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
            // Clearing the flag is all the pass does; no view is written.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and dropped, and the result is always true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
