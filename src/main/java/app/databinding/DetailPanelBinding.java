/*
 * Binds an inflated detail-panel layout to typed view references and keeps a minimal refresh
 * state. The public constructor asks ViewDataBinding.mapBindings to walk the root view, using
 * sViewsWithIds to place each known view in a twelve-slot array. The private constructor casts
 * those slots and passes them to the superclass. It then tags the root and calls invalidateAll,
 * which marks the binding dirty and requests a rebind. The layout has no variables, so
 * executeBindings only clears the dirty flag, and hasPendingBindings reports true from
 * construction until that first execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class DetailPanelBinding extends DetailBinding2 {


    /**
     * There are no included layouts to map, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view resource id in the layout to its slot in the bindings array. Slot 0 is left
     * for the root layout, so the ids fill slots 1 to 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296720, 1);
        sViewsWithIds.put(2131296721, 2);
        sViewsWithIds.put(2131296723, 3);
        sViewsWithIds.put(2131296722, 4);
        sViewsWithIds.put(2131296664, 5);
        sViewsWithIds.put(2131297668, 6);
        sViewsWithIds.put(2131297669, 7);
        sViewsWithIds.put(2131297679, 8);
        sViewsWithIds.put(2131297671, 9);
        sViewsWithIds.put(2131297243, 10);
        sViewsWithIds.put(2131296764, 11);
    }


        /**
         * Nonzero while a rebind is pending. It is read and written only while holding this
         * binding's lock.
         */
        private long dirtyFlags;

    /**
     * The root RelativeLayout, taken from slot 0, which none of the superclass fields holds.
     */
    private final RelativeLayout rootLayout;


    /**
     * Public entry point: maps the views under root into an array of 12 slots, the root plus the
     * eleven ids above, then delegates to the private constructor.
     */
    public DetailPanelBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
            12, sIncludes, sViewsWithIds));
    }
    private DetailPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
                // Zero local observable fields. Each cast must match the view type at that slot;
                // for example, the view whose id maps to 5 arrives as bindings[5] and is passed
                // first as a StyledTextView.
                super(bindingComponent, root, 0
            , (StyledTextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (StyledImageButton) bindings[2]
            , (StyledTitleTextView) bindings[4]
            , (StyledTextView) bindings[3]
            , (TextView) bindings[11]
            , (StyledTextView) bindings[10]
            , (LinearLayout) bindings[6]
            , (StyledImageButton) bindings[7]
            , (StyledTextView) bindings[9]
            , (StyledTitleTextView) bindings[8]
            );
                                    // Marks every flag bit dirty before any binding work runs;
                                    // invalidateAll below replaces this with its own nonzero
                                    // value.
                                    this.dirtyFlags = -1L;
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root now that mapping has read it; the binding itself is
        // attached separately by setRootTag.
        rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

@Override
        protected void executeBindings() {
        // No variables are bound, so executing bindings only resets the dirty state under the
        // lock.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

        /**
         * Returns true only while the dirty flag is nonzero; the layout has no child bindings to
         * ask.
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
 * Sets a nonzero flag under the lock before requesting the rebind, so a concurrent
 * hasPendingBindings call sees the pending work.
 */
@Override
        public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    

        /**
         * Accepts any variable id and returns true without storing anything, since this layout
         * declares no variables.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                return true;
        }

        /**
         * With zero local fields there is nothing to observe; returning false tells the base class
         * that no rebind is needed.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }
}
