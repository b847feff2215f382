/*
 * Binds a drawer screen whose root is a DrawerLayout and which includes a nav list layout as a
 * nested binding. The public constructor maps the hierarchy into a 30-slot array: slot 0 is the
 * root, slot 1 is the included binding set by the include table, and slots 2 to 29 come from the
 * id table. The private constructor casts those slots into the superclass fields, links the nested
 * binding, and requests the first rebind. invalidateAll, hasPendingBindings and executeBindings
 * each forward to the nested binding, so the two behave as one unit, although this binding binds
 * no data of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DrawerActivityBinding extends DrawerScreenBinding3 {

    /**
     * The size of 30 matches the bindings array; only entry 0 carries includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    static {
        // Under the view in slot 0, the layout named nav_list goes into slot 1 and is inflated
        // from the given layout resource. Slot 1 must therefore be cast to NavListBinding in the
        // constructor.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {2131493125});
    }
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 29, because slots 0 and 1 are already taken by the root and the
        // include. The same id can appear at a different slot in another binding's table, so slot
        // numbers are never shared between classes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296630, 2);
        sViewsWithIds.put(2131297663, 3);
        sViewsWithIds.put(2131296650, 4);
        sViewsWithIds.put(2131296649, 5);
        sViewsWithIds.put(2131297538, 6);
        sViewsWithIds.put(2131297537, 7);
        sViewsWithIds.put(2131297536, 8);
        sViewsWithIds.put(2131296676, 9);
        sViewsWithIds.put(2131297414, 10);
        sViewsWithIds.put(2131296969, 11);
        sViewsWithIds.put(2131296357, 12);
        sViewsWithIds.put(2131296276, 13);
        sViewsWithIds.put(2131297613, 14);
        sViewsWithIds.put(2131296968, 15);
        sViewsWithIds.put(2131297294, 16);
        sViewsWithIds.put(2131296275, 17);
        sViewsWithIds.put(2131296912, 18);
        sViewsWithIds.put(2131296908, 19);
        sViewsWithIds.put(2131296970, 20);
        sViewsWithIds.put(2131296605, 21);
        sViewsWithIds.put(2131296277, 22);
        sViewsWithIds.put(2131296606, 23);
        sViewsWithIds.put(2131296971, 24);
        sViewsWithIds.put(2131297343, 25);
        sViewsWithIds.put(2131296278, 26);
        sViewsWithIds.put(2131297685, 27);
        sViewsWithIds.put(2131296903, 28);
        sViewsWithIds.put(2131296773, 29);
    }

    public DrawerActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private DrawerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, and the casts must follow the superclass parameter order
        // rather than slot order. For example, the first argument is slot 17, the DrawerLayout is
        // slot 0 and the nested binding is slot 1. A wrong index either throws ClassCastException
        // or silently wires the wrong view of the same type.
        super(bindingComponent, root, 1
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[17]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[13]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[22]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[26]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[12]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledPrimaryTextView) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[29]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.HorizontalScrollView) bindings[18]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[20]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[24]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[16]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[25]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (de.garbelio.trackmytime.view.ProgressIndicator) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]);
        // The superclass has just set appDrawerLayout from slot 0, so the root's tag can only be
        // cleared after super returns.
        this.appDrawerLayout.setTag(null);
        // This links the nav list binding to this one as its container, so it is not treated as a
        // standalone root.
        setContainedBinding((androidx.databinding.ViewDataBinding) bindings[1]);
        setRootTag(root);
        // This comes after setContainedBinding, so the nested binding is already linked when
        // invalidateAll reaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 sits one above the single local field slot declared in the constructor,
                // whereas bindings with zero slots use 0x1. Any nonzero value still counts as
                // pending.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so one call schedules both layouts.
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
        // Pending work in the nested binding counts as pending here even when this binding's own
        // flag is zero.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The nested binding's pending work runs in the same pass, after this binding's flag is
        // cleared.
        executeBindingsOn(navList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is not stored, and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never mark this binding dirty.
        return false;
    }
}
