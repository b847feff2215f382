/*
 * Binds a layout holding two text views under a RelativeLayout root, with minimal refresh state.
 * The public constructor maps the root and the two id views into three slots. The private
 * constructor passes slots 1 and 2 to the superclass and keeps slot 0. It then tags the root and
 * calls invalidateAll, which sets the dirty flag and requests a rebind. With no variables,
 * executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledTextView;

public class TextPairItemBinding extends TwoTextBinding {


    /**
     * No layouts are included, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two text view ids take slots 1 and 2; slot 0 is reserved for the root.
        sViewsWithIds.put(2131296487, 1);
        sViewsWithIds.put(2131297698, 2);
    }


        /**
         * Pending-rebind marker, accessed under this binding's lock.
         */
        private long dirtyFlags;

    /**
     * The root RelativeLayout from slot 0, which the superclass constructor does not receive.
     */
    private final RelativeLayout rootLayout;


    /**
     * Maps the views under root into 3 slots: the root plus the two mapped ids.
     */
    public TextPairItemBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
            3, sIncludes, sViewsWithIds));
    }
    private TextPairItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
                // Zero local fields. Both arguments are StyledTextViews, so passing slots 1 and 2
                // in swapped order would compile and exchange the two fields.
                super(bindingComponent, root, 0
            , (StyledTextView) bindings[1]
            , (StyledTextView) bindings[2]
            );
                                    // Sets every bit dirty before invalidateAll narrows the flag
                                    // to 0x1.
                                    this.dirtyFlags = -1L;
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag then attaches this binding
        // to the root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

/**
 * Nothing to bind, so executing only resets the flag under the lock.
 */
@Override
        protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

        /**
         * Pending only while the flag is nonzero.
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
 * Marks the binding dirty under the lock and then schedules a rebind.
 */
@Override
        public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    

        /**
         * Returns true for any id and keeps nothing, since the layout has no variables.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                return true;
        }

        /**
         * False means no field change ever triggers a rebind.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }
}
