/*
 * Binds a layout with no bound expressions whose root LinearLayout holds a header layout, a title,
 * an add button and a child RecyclerView. mapBindings collects them into five slots, and the
 * private constructor passes all five, root included, to ListBinding. It then tags the root with
 * this binding and starts a rebind that only sets and clears mDirtyFlags.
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
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class RecyclerSectionBinding extends ListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeBinding;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includeBinding = null;
        viewIdMap = new SparseIntArray();
        // Ids fill slots 1 to 4 and slot 0 is the root, so mapBindings is asked for 5 slots;
        // adding an id needs a new slot number and a larger size.
        viewIdMap.put(R.id.headerLayout, 1);
        viewIdMap.put(R.id.titleText, 2);
        viewIdMap.put(R.id.addChildButton, 3);
        viewIdMap.put(R.id.childRecycler, 4);
    }

    public RecyclerSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includeBinding, viewIdMap));
    }
    private RecyclerSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (slot 0) is the second argument, cast to LinearLayout, so the root must be a
        // LinearLayout; slot 4 goes in as the RecyclerView.
        super(bindingComponent, root, 0
            , (StyledWhiteImageButton) bindings[3]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[2]
            );
        // Clears the root's inflation layout tag; setRootTag then stores the binding on the root.
        root.setTag(null);
        setRootTag(root);
        // Runs after the all-ones mDirtyFlags initializer has been applied, so the flag starts at
        // 0x1L and a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
