/*
 * Connects the main drawer screen, with its filter, label, list and image-viewer views, to
 * HomeScreenBinding. It also wires in the binding of an included nav_list layout. The public
 * constructor walks the tree once into a 57-slot array: slot 0 is the DrawerLayout root, slot 1
 * receives the included layout's binding, and slots 2 to 56 come from the static ID table. Each
 * lifecycle method handles this binding's own flags first and then forwards to navList, so pending
 * state, rebinds and invalidation reach the included layout too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSwitch;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class MainDrawerBinding extends HomeScreenBinding {
    /**
     * Sized to the same 57 slots as the lookup array, so include slot indexes line up with binding
     * slots.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(57);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // Declares that inside the view in slot 0 a layout named nav_list is included, with its
        // binding stored in slot 1. That is why slot 1 is missing from the ID table below.
        sIncludes.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        // Slots 2 to 56 are looked up by view ID, each ID naming one view of the drawer.
        sViewsWithIds.put(2131297414, 2);
        sViewsWithIds.put(2131297119, 3);
        sViewsWithIds.put(2131296768, 4);
        sViewsWithIds.put(2131296572, 5);
        sViewsWithIds.put(2131296983, 6);
        sViewsWithIds.put(2131296918, 7);
        sViewsWithIds.put(2131296919, 8);
        sViewsWithIds.put(2131297086, 9);
        sViewsWithIds.put(2131296976, 10);
        sViewsWithIds.put(2131297081, 11);
        sViewsWithIds.put(2131296991, 12);
        sViewsWithIds.put(2131297077, 13);
        sViewsWithIds.put(2131297082, 14);
        sViewsWithIds.put(2131297021, 15);
        sViewsWithIds.put(2131296377, 16);
        sViewsWithIds.put(2131297419, 17);
        sViewsWithIds.put(2131297370, 18);
        sViewsWithIds.put(2131296936, 19);
        sViewsWithIds.put(2131296968, 20);
        sViewsWithIds.put(2131297294, 21);
        sViewsWithIds.put(2131296275, 22);
        sViewsWithIds.put(2131296912, 23);
        sViewsWithIds.put(2131296908, 24);
        sViewsWithIds.put(2131296970, 25);
        sViewsWithIds.put(2131296605, 26);
        sViewsWithIds.put(2131296277, 27);
        sViewsWithIds.put(2131296606, 28);
        sViewsWithIds.put(2131296971, 29);
        sViewsWithIds.put(2131297604, 30);
        sViewsWithIds.put(2131296278, 31);
        sViewsWithIds.put(2131297607, 32);
        sViewsWithIds.put(2131296465, 33);
        sViewsWithIds.put(2131296972, 34);
        sViewsWithIds.put(2131297079, 35);
        sViewsWithIds.put(2131296990, 36);
        sViewsWithIds.put(2131297013, 37);
        sViewsWithIds.put(2131296463, 38);
        sViewsWithIds.put(2131296734, 39);
        sViewsWithIds.put(2131296467, 40);
        sViewsWithIds.put(2131296405, 41);
        sViewsWithIds.put(2131296973, 42);
        sViewsWithIds.put(2131297078, 43);
        sViewsWithIds.put(2131296989, 44);
        sViewsWithIds.put(2131296403, 45);
        sViewsWithIds.put(2131296733, 46);
        sViewsWithIds.put(2131296408, 47);
        sViewsWithIds.put(2131297725, 48);
        sViewsWithIds.put(2131296974, 49);
        sViewsWithIds.put(2131297085, 50);
        sViewsWithIds.put(2131296992, 51);
        sViewsWithIds.put(2131297723, 52);
        sViewsWithIds.put(2131296741, 53);
        sViewsWithIds.put(2131297726, 54);
        sViewsWithIds.put(2131296903, 55);
        sViewsWithIds.put(2131296773, 56);
    }

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // 57 is one past the highest slot (56) and matches the IncludedLayouts size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Own flags are cleared first, then the included binding is run. Without the second
            // step, changes pending in navList would wait for its own scheduled pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if either this binding or the included one has work left.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the value 2 rather than 1. Like the other classes, any non-zero value makes
            // hasPendingBindings report true until executeBindings resets it.
            mDirtyFlags = 2;
        }
        // Invalidates the included binding before scheduling this one's rebind, so the single pass
        // that follows also refreshes navList.
        navList.invalidateAll();
        requestRebind();
    }

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1 where the other bindings pass 0. The slot sequence must
        // follow HomeScreenBinding's parameter order: for example, slot 22 comes first, slot 0 is
        // fifth, and slot 1 is cast to NavListBinding because it holds the included layout's
        // binding, not a view.
        super(bindingComponent, root, 1
                , (AccentView) bindings[22]
                , (AccentView) bindings[27]
                , (AccentView) bindings[31]
                , (ToggleLabelView) bindings[16]
                , (DrawerLayout) bindings[0]
                , (StyledImageButton) bindings[45]
                , (RelativeLayout) bindings[41]
                , (RecyclerView) bindings[47]
                , (StyledImageButton) bindings[38]
                , (RelativeLayout) bindings[33]
                , (RecyclerView) bindings[40]
                , (StyledImageButton) bindings[5]
                , (StyledImageButton) bindings[26]
                , (RecyclerView) bindings[28]
                , (StyledImageButton) bindings[46]
                , (StyledImageButton) bindings[39]
                , (StyledImageButton) bindings[53]
                , (StyledImageButton) bindings[4]
                , (ImageViewer) bindings[56]
                , (FrameLayout) bindings[55]
                , (LinearLayout) bindings[24]
                , (HorizontalScrollView) bindings[23]
                , (StyledTextView) bindings[7]
                , (StyledSwitch) bindings[8]
                , (ToggleLabelView) bindings[19]
                , (StyledTextView) bindings[20]
                , (StyledTextView) bindings[25]
                , (StyledTextView) bindings[29]
                , (StyledTextView) bindings[34]
                , (StyledTextView) bindings[42]
                , (StyledTextView) bindings[49]
                , (StyledTextView) bindings[10]
                , (ToggleLabelView) bindings[6]
                , (StyledImageButton) bindings[44]
                , (StyledImageButton) bindings[36]
                , (StyledImageButton) bindings[12]
                , (StyledImageButton) bindings[51]
                , (StyledImageButton) bindings[37]
                , (ToggleLabelView) bindings[15]
                , (AccentView) bindings[13]
                , (StyledImageButton) bindings[43]
                , (StyledImageButton) bindings[35]
                , (StyledImageButton) bindings[11]
                , (LinearLayout) bindings[14]
                , (StyledImageButton) bindings[50]
                , (LinearLayout) bindings[9]
                , (ToggleLabelView) bindings[3]
                , (NavListBinding) bindings[1]
                , (StyledImageButton) bindings[21]
                , (ToggleLabelView) bindings[18]
                , (NestedScrollView) bindings[2]
                , (ToggleLabelView) bindings[17]
                , (StyledImageButton) bindings[30]
                , (FilterView) bindings[32]
                , (StyledImageButton) bindings[52]
                , (RelativeLayout) bindings[48]
                , (RecyclerView) bindings[54]
        );
        // Clears the tag on the root DrawerLayout that mapping used to find it.
        this.drawerLayout.setTag(null);
        // Registers navList as contained in this binding, so navList's own rebind requests are
        // routed through this binding.
        setContainedBinding(this.navList);
        setRootTag(root);
        // Runs after navList is set and contained, because invalidateAll calls
        // navList.invalidateAll.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as set without keeping a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, so field changes trigger no rebind here.
        return false;
    }
}
