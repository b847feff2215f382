/*
 * Binds a drawer screen over an inflated view tree. The public constructor calls mapBindings to
 * fill a 33-slot array, and the private one casts each slot and passes it to DrawerScreenBinding2,
 * then registers the included nav list and requests the first rebind. The dirty flag is this
 * class's only state of its own. invalidateAll, hasPendingBindings and executeBindings each handle
 * that flag first and then pass on to navList. No view property is set here, so a rebind only
 * clears the flag and runs the child's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DrawerScreenBindingImpl extends DrawerScreenBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        // Slot 0, the DrawerLayout root, contains the single nav_list include. mapBindings binds
        // it with the given layout resource and puts that binding in slot 1.
        sIncludes.setIncludes(0,
                new String[] {"nav_list"},
                new int[] {1},
                new int[] {2131493125});
        // The 31 ids fill slots 2 through 32. With slot 0 for the root and slot 1 for the include,
        // each of the 33 slots is used exactly once.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297240, 2);
        sViewsWithIds.put(2131296861, 3);
        sViewsWithIds.put(2131296843, 4);
        sViewsWithIds.put(2131296769, 5);
        sViewsWithIds.put(2131296768, 6);
        sViewsWithIds.put(2131296572, 7);
        sViewsWithIds.put(2131296530, 8);
        sViewsWithIds.put(2131296352, 9);
        sViewsWithIds.put(2131296847, 10);
        sViewsWithIds.put(2131296767, 11);
        sViewsWithIds.put(2131296766, 12);
        sViewsWithIds.put(2131296570, 13);
        sViewsWithIds.put(2131296375, 14);
        sViewsWithIds.put(2131296320, 15);
        sViewsWithIds.put(2131297421, 16);
        sViewsWithIds.put(2131296798, 17);
        sViewsWithIds.put(2131296692, 18);
        sViewsWithIds.put(2131296574, 19);
        sViewsWithIds.put(2131296770, 20);
        sViewsWithIds.put(2131297463, 21);
        sViewsWithIds.put(2131296346, 22);
        sViewsWithIds.put(2131296497, 23);
        sViewsWithIds.put(2131296350, 24);
        sViewsWithIds.put(2131297500, 25);
        sViewsWithIds.put(2131297090, 26);
        sViewsWithIds.put(2131297091, 27);
        sViewsWithIds.put(2131297089, 28);
        sViewsWithIds.put(2131297088, 29);
        sViewsWithIds.put(2131297242, 30);
        sViewsWithIds.put(2131296903, 31);
        sViewsWithIds.put(2131296773, 32);
    }

    public DrawerScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array length, one past the highest slot, 32.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private DrawerScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the view-id table, not from the argument order. For example,
        // toolbarLayout reads slot 2, whose key is the first table entry, and the DrawerLayout
        // reads slot 0. Each cast throws ClassCastException if the mapped view has another type,
        // so the table, the casts and the layout must agree.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[24]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[14]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageButton) bindings[23]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[13]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[19]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[18]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[20]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[32]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            , (de.garbelio.trackmytime.view.HeightRestrictedGridView) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ImageButton) bindings[27]
            , (app.databinding.NavListBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[30]
            , (de.garbelio.trackmytime.view.style.StyledSearchView) bindings[16]
            , (de.garbelio.trackmytime.view.PaintSetsView) bindings[21]
            , (android.widget.LinearLayout) bindings[25] );
        // Clears the tag on the root DrawerLayout, which setRootTag then reuses for this binding.
        this.drawerLayout.setTag(null);
        // Makes this binding navList's container before the first invalidateAll reaches it.
        setContainedBinding(this.navList);
        setRootTag(root);
        // Starts the binding dirty, so the first rebind pass runs executeBindings once and flushes
        // navList with it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value is 0x2 here, not 0x1. Only whether the flag is zero is tested in this
            // class.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated before the rebind request, so the coming pass finds navList
        // dirty as well.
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
        // A parent with a clear flag still reports pending work while the included binding has
        // some.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, drops the value and reports it as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flag, then runs navList's pending bindings. That is all the work a
        // rebind does here.
        executeBindingsOn(navList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
