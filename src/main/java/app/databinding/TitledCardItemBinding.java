/*
 * Binds a titled card layout to typed views and a minimal refresh state. The public constructor
 * maps the root and three id views into four slots. The private constructor passes all four slots,
 * including the root, to the superclass, so this class keeps no root field of its own. It then
 * clears a tag, attaches itself to the root and calls invalidateAll, which sets the dirty flag and
 * requests a rebind. With no variables, executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class TitledCardItemBinding extends TitleAccentBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The three view ids fill slots 1 to 3; slot 0 holds the root.
        sViewsWithIds.put(2131297662, 1);
        sViewsWithIds.put(2131296839, 2);
        sViewsWithIds.put(2131296641, 3);
    }


        /**
         * Pending-rebind marker, accessed only under this binding's lock.
         */
        private long dirtyFlags;
    /**
     * Maps the views under root into 4 slots: the root and the three mapped ids.
     */
    public TitledCardItemBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
            4, sIncludes, sViewsWithIds));
    }
    private TitledCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
                // Zero local fields. bindings[0], the root, is passed as the first view and cast
                // to RelativeLayout, so the layout's root must be a RelativeLayout or this cast
                // fails.
                super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (StyledTextView) bindings[3]
            , (StyledTitleTextView) bindings[2]
            , (AccentView) bindings[1]
            );
                                    this.dirtyFlags = -1L;
        // Clears the plain tag on the inherited containerLayout field, which the superclass
        // constructor has already assigned by this point.
        containerLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

/**
 * No variables exist, so executing only resets the flag under the lock.
 */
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

/**
 * Sets the flag under the lock before requesting the rebind, so a concurrent check sees pending
 * work.
 */
@Override
        public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    

        /**
         * Returns true for any id without storing anything.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                return true;
        }

        /**
         * Returning false means no field change leads to a rebind.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }
}
