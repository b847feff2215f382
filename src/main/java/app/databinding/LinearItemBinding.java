/*
 * Binds a small linear layout that contains one view with an id, and keeps a minimal refresh
 * state. The public constructor maps the root and that view into a two-slot array. The private
 * constructor passes slot 1 to the superclass and keeps slot 0 as the root. It then tags the root
 * and calls invalidateAll, which sets the dirty flag and requests a rebind. With no variables to
 * bind, executeBindings only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearItemBinding extends ContentViewBinding {


    /**
     * The layout includes no other layouts, so no include table is needed.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Places the single view id in slot 1, leaving slot 0 for the root.
        sViewsWithIds.put(2131297254, 1);
    }


        /**
         * Pending-rebind marker, accessed only under this binding's lock.
         */
        private long dirtyFlags;

    /**
     * The root LinearLayout from slot 0, held here because the superclass receives only the slot-1
     * view.
     */
    private final LinearLayout rootLayout;


    /**
     * Maps the views under root into an array of 2 slots, one for the root and one for the mapped
     * id.
     */
    public LinearItemBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
            2, sIncludes, sViewsWithIds));
    }
    private LinearItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
                // Zero local fields. The slot-1 view is passed as a plain View, so the superclass
                // gets no more specific type.
                super(bindingComponent, root, 0
            , (View) bindings[1]
            );
                                    // Sets every bit dirty first; invalidateAll then narrows the
                                    // flag to 0x1.
                                    this.dirtyFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag next attaches this binding to the
        // root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

/**
 * No variables exist, so executing bindings only resets the flag under the lock.
 */
@Override
        protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

        /**
         * Reports pending work only while the flag is nonzero.
         */
        @Override
        public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

/**
 * Sets the flag under the lock and then requests a rebind, so concurrent readers see pending work
 * before it is scheduled.
 */
@Override
        public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    

        /**
         * Returns true for any id and stores nothing.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                return true;
        }

        /**
         * Returning false means no field change ever triggers a rebind.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }
}
