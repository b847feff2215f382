/*
 * Binds a layout with no bound expressions. mapBindings collects the root and six views with ids
 * into a seven-slot array, and the private constructor passes all seven, root included, to
 * RecipesListBinding. It keeps no separate root field, since the superclass fields carry every
 * view. Rebinding only sets and clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.view.RecipesView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class RecipeItemBinding extends RecipesListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeBinding;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includeBinding = null;
        viewIdMap = new SparseIntArray();
        // Ids take slots 1 to 6, counterText 1 through recipesView 6; slot 0 is the root, so the
        // size given to mapBindings is 7.
        viewIdMap.put(R.id.counterText, 1);
        viewIdMap.put(R.id.headerLayout, 2);
        viewIdMap.put(R.id.titleText, 3);
        viewIdMap.put(R.id.moreButton, 4);
        viewIdMap.put(R.id.addButton, 5);
        viewIdMap.put(R.id.recipesView, 6);
    }

    public RecipeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includeBinding, viewIdMap));
    }
    private RecipeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, goes in fifth position as a RelativeLayout, so the root must be a
        // RelativeLayout or the cast fails. Slots 1 and 2 are also RelativeLayout, so swapping
        // them here would compile.
        super(bindingComponent, root, 0
            , (StyledWhiteImageButton) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (StyledWhiteImageButton) bindings[4]
            , (RelativeLayout) bindings[0]
            , (RecipesView) bindings[6]
            , (TextView) bindings[3]
            );
        // footerLayout is a superclass field; its tag is cleared before setRootTag tags the root
        // with this binding.
        this.footerLayout.setTag(null);
        setRootTag(root);
        // Runs after the all-ones mDirtyFlags initializer has been applied, so the flag starts at
        // 0x1L and the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so clearing the flag is all a rebind does.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (local field count 0), so no change triggers a rebind.
        return false;
    }
}
