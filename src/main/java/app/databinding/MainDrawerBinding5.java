/*
 * Binds the main drawer layout, whose root is a DrawerLayout, to FilterDrawerBinding, and wraps
 * the included nav_list layout in its own NavListBinding. mapBindings fills thirteen slots: the
 * root at 0, the include at 1, and views found by id at 2 to 12. The private constructor casts
 * them into the superclass order, links the include as a contained binding and invalidates both.
 * From then on, invalidateAll, hasPendingBindings and executeBindings each act on this binding's
 * flag and then on navList, so the include is rebound in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainDrawerBinding5 extends FilterDrawerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Sized to the 13 binding slots that mapBindings fills; the include list is attached to
        // slot 0, the root.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(0, 
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {2131493125});
        // Each resource id maps to its slot in the bindings array; slots 2 to 12 must match the
        // casts in the private constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131297386, 2);
        viewsWithIds.put(2131296511, 3);
        viewsWithIds.put(2131296570, 4);
        viewsWithIds.put(2131296766, 5);
        viewsWithIds.put(2131296798, 6);
        viewsWithIds.put(2131296692, 7);
        viewsWithIds.put(2131297654, 8);
        viewsWithIds.put(2131296354, 9);
        viewsWithIds.put(2131296903, 10);
        viewsWithIds.put(2131296773, 11);
        // The last slot is keyed by the generated R constant. Slot 12 is cast to StyledImageButton
        // and passed last.
        viewsWithIds.put(de.garbelio.trackmytime.R.id.open_button, 12);
    }

    public MainDrawerBinding5(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must equal the number of slots used, 0 to 12, or indexing the bindings
        // array fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private MainDrawerBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Slot 9, an ImageButton, comes first; slot 0 goes in as
        // the DrawerLayout and slot 1 as the NavListBinding.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[9]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (app.databinding.NavListBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[12]
            );
        // appDrawerLayout is set by the superclass call. Its tag is cleared before setRootTag
        // attaches this binding to root.
        this.appDrawerLayout.setTag(null);
        setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit just above the one local field. navList is invalidated as well so
                // that its views are rebound too.
                mDirtyFlags = 0x2L;
        }
        navList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for this binding.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(navList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
