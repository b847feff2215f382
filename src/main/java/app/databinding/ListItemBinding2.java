/*
 * Connects a list-item layout to view references for BannerItemBindingBase. It fills a 14-slot
 * array from the inflated tree using the static ID table and passes thirteen of the slots to the
 * base. The root LinearLayout in slot 0 is kept privately. There are no variables, so
 * executeBindings only resets the dirty state set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledImageView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public class ListItemBinding2 extends BannerItemBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * Root of the item, kept here because the base constructor takes no parameter for it.
     */
    private final LinearLayout rootLayout;

    static {
        // Slots 1 to 13 are found by view ID. Slot 0 is the root, matched by its layout tag.
        sViewsWithIds.put(2131297567, 1);
        sViewsWithIds.put(2131296955, 2);
        sViewsWithIds.put(2131297328, 3);
        sViewsWithIds.put(2131296948, 4);
        sViewsWithIds.put(2131297062, 5);
        sViewsWithIds.put(2131297119, 6);
        sViewsWithIds.put(2131296890, 7);
        sViewsWithIds.put(2131296894, 8);
        sViewsWithIds.put(2131296891, 9);
        sViewsWithIds.put(2131296947, 10);
        sViewsWithIds.put(2131297756, 11);
        sViewsWithIds.put(2131296670, 12);
        sViewsWithIds.put(2131297238, 13);
    }

    public ListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 14 is the root slot plus the thirteen ID-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Flags are read and written under this binding's lock, so a check from another thread in
        // hasPendingBindings does not see a half-updated value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 12 is passed first and slot 13 tenth. Each cast must follow the base constructor's
        // parameter order, and a type mismatch fails with ClassCastException when the binding is
        // built.
        super(bindingComponent, root, 0
                , (StyledImageButton) bindings[12]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (StyledTextView) bindings[10]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[2]
                , (StyledImageView) bindings[5]
                , (StyledTitleTextView) bindings[6]
                , (StyledImageButton) bindings[13]
                , (SquareImageButton) bindings[3]
                , (TextView) bindings[1]
                , (StyledImageButton) bindings[11]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root. Then setRootTag stores this binding on the root view
        // passed in.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind. hasPendingBindings reports true until
        // executeBindings resets them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this returns false and never asks for a rebind.
        return false;
    }
}
