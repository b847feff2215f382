/*
 * Binds a card layout for a gallery group by mapping two view ids to slots 1 and 2 and passing the
 * GalleryGroupItem and CardView found there to GalleryGroupBinding. Slot 0 is kept only in a
 * private RelativeLayout field of this class. No data flows in: executeBindings merely clears the
 * dirty flag that invalidateAll raises.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.items.GalleryGroupItem;

public class GalleryGroupCardBinding extends GalleryGroupBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131296902, 1);
        viewIdIndex.put(2131296837, 2);
    }

    /**
     * Private, so callers cannot reach slot 0 through the binding. It is used here only to clear
     * that view's tag.
     */
    private final RelativeLayout container;



    private long dirtyFlags = -1L;

    public GalleryGroupCardBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 3 covers slot 0 plus the two mapped ids in slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdIndex));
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private GalleryGroupCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters: slot 2 goes first as the GalleryGroupItem and slot 1 second as the
        // CardView. Either cast throws ClassCastException if the view under that id has another
        // type.
        super(bindingComponent, root, 0
                , (GalleryGroupItem) bindings[2]
                , (CardView) bindings[1]
        );
        this.container = (RelativeLayout) bindings[0];

        this.container.setTag(null);

        // Registers the binding on the root view, then requests the first rebind once every field
        // is assigned.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so nothing here triggers a rebind.
        return false;
    }
}
