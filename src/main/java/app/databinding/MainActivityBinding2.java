/*
 * Binds the main screen, whose root is a DrawerLayout and which includes the nav list layout as a
 * nested binding. mapBindings fills a 31-slot array: slot 0 is the root, slot 1 is the included
 * binding from the include table, and slots 2 to 30 come from the id table. The constructor casts
 * those slots into the superclass fields, links the nested binding and requests the first rebind.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to the nested binding as
 * well, so the pair is refreshed together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainActivityBinding2 extends MainLayoutBinding {

    /**
     * The size of 31 matches the bindings array; only entry 0 declares includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(31);
    static {
        // Under the view in slot 0, nav_list is inflated from the given layout resource into slot
        // 1, which the constructor then casts to NavListBinding.
        sIncludes.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {2131493125});
    }
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 30. The numbers are specific to this table; an id shared with
        // another binding class can sit at a different slot there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297414, 2);
        sViewsWithIds.put(2131296853, 3);
        sViewsWithIds.put(2131297284, 4);
        sViewsWithIds.put(2131296641, 5);
        sViewsWithIds.put(2131296346, 6);
        sViewsWithIds.put(2131297549, 7);
        sViewsWithIds.put(2131297507, 8);
        sViewsWithIds.put(2131297649, 9);
        sViewsWithIds.put(2131297459, 10);
        sViewsWithIds.put(2131296771, 11);
        sViewsWithIds.put(2131296575, 12);
        sViewsWithIds.put(2131297527, 13);
        sViewsWithIds.put(2131297068, 14);
        sViewsWithIds.put(2131297525, 15);
        sViewsWithIds.put(2131296968, 16);
        sViewsWithIds.put(2131297294, 17);
        sViewsWithIds.put(2131296275, 18);
        sViewsWithIds.put(2131296912, 19);
        sViewsWithIds.put(2131296908, 20);
        sViewsWithIds.put(2131296970, 21);
        sViewsWithIds.put(2131296605, 22);
        sViewsWithIds.put(2131296277, 23);
        sViewsWithIds.put(2131296606, 24);
        sViewsWithIds.put(2131296971, 25);
        sViewsWithIds.put(2131297343, 26);
        sViewsWithIds.put(2131296278, 27);
        sViewsWithIds.put(2131297685, 28);
        sViewsWithIds.put(2131296903, 29);
        sViewsWithIds.put(2131296773, 30);
    }

    public MainActivityBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private MainActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order rather than slot order. For example, the
        // first argument is slot 18, the DrawerLayout is slot 0 as the fifth argument, and
        // NavListBinding is slot 1 as the twentieth. The 1 is the local field count. A wrong index
        // either throws ClassCastException or quietly wires the wrong view of the same type.
        super(bindingComponent, root, 1
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[18]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[23]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[27]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[11]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[30]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.HorizontalScrollView) bindings[19]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[16]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[21]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[25]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[14]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[17]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[26]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[10]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[13]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]);
        // appDrawerLayout was set from slot 0 by the superclass, so its tag is cleared after super
        // returns.
        this.appDrawerLayout.setTag(null);
        // This links the nav list binding to this one as its container, so it is not treated as a
        // standalone root.
        setContainedBinding((androidx.databinding.ViewDataBinding) bindings[1]);
        setRootTag(root);
        // This comes last, so the nested binding is already assigned and linked when it is
        // invalidated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 sits one above the single local field slot declared in the constructor;
                // any nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        // Without this call the included layout would not be scheduled along with this one.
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
        // Pending work in the nested binding makes this binding report pending even when its own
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
        // The nested binding's work runs in the same pass, after this binding's flag is cleared.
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
