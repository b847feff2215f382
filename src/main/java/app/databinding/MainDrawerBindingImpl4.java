/*
 * Maps a 38-view drawer screen onto DrawerBinding4 and binds no data of its own. The static tables
 * let mapBindings place the parts: the DrawerLayout in slot 0 from its tag, an included nav_list
 * layout inflated as a NavListBinding in slot 1, and the other 36 views by id in slots 2 to 37.
 * Invalidation and binding passes are forwarded to the nested binding, and pending work counts
 * when either level has any.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.GridCardView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public class MainDrawerBindingImpl4 extends DrawerBinding4 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        // Sized 38 like the bindings array. Only index 0 gets an include: one layout whose binding
        // goes to slot 1, with its layout resource given in the last array.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        includedLayouts.setIncludes(0, new String[]{"nav_list"}, new int[]{1}, new int[]{2131493125});
        // The 36 entries cover slots 2 to 37, so no slot is both an id and an include.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131297414, 2);
        viewsWithIds.put(2131297119, 3);
        viewsWithIds.put(2131297013, 4);
        viewsWithIds.put(2131297278, 5);
        viewsWithIds.put(2131296961, 6);
        viewsWithIds.put(2131296382, 7);
        viewsWithIds.put(2131296480, 8);
        viewsWithIds.put(2131296380, 9);
        viewsWithIds.put(2131297146, 10);
        viewsWithIds.put(2131296381, 11);
        viewsWithIds.put(2131296850, 12);
        viewsWithIds.put(2131296379, 13);
        viewsWithIds.put(2131296963, 14);
        viewsWithIds.put(2131296962, 15);
        viewsWithIds.put(2131297501, 16);
        viewsWithIds.put(2131296482, 17);
        viewsWithIds.put(2131297311, 18);
        viewsWithIds.put(2131297310, 19);
        viewsWithIds.put(2131297367, 20);
        viewsWithIds.put(2131297365, 21);
        viewsWithIds.put(2131296968, 22);
        viewsWithIds.put(2131297294, 23);
        viewsWithIds.put(2131296275, 24);
        viewsWithIds.put(2131296912, 25);
        viewsWithIds.put(2131296908, 26);
        viewsWithIds.put(2131296970, 27);
        viewsWithIds.put(2131296605, 28);
        viewsWithIds.put(2131296277, 29);
        viewsWithIds.put(2131296606, 30);
        viewsWithIds.put(2131296971, 31);
        viewsWithIds.put(2131297606, 32);
        viewsWithIds.put(2131297604, 33);
        viewsWithIds.put(2131296278, 34);
        viewsWithIds.put(2131297607, 35);
        viewsWithIds.put(2131296903, 36);
        viewsWithIds.put(2131296773, 37);
    }

    /**
     * All bits are set until the constructor's invalidateAll writes 2; executeBindings then resets
     * it to 0.
     */
    private long mDirtyFlags = -1L;

    public MainDrawerBindingImpl4(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Asks for 38 slots; with the two static tables, every slot from 0 to 37 has a source.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 38, includedLayouts, viewsWithIds));
    }

    private MainDrawerBindingImpl4(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root
            , Object[] bindings) {
        // Slots are passed in DrawerBinding4's parameter order, which is neither slot order nor
        // field order. Each of the 38 slots appears exactly once; for example, slot 24 comes first
        // as accentHeader and slot 0 comes eighth as drawerLayout. A wrong index with a matching
        // cast, such as between two ToggleLabelView slots, still compiles.
        super(bindingComponent, root, 1
                , (AccentView) bindings[24]
                , (AccentView) bindings[29]
                , (AccentView) bindings[34]
                , (ToggleLabelView) bindings[13]
                , (ToggleLabelView) bindings[9]
                , (ToggleLabelView) bindings[11]
                , (ToggleLabelView) bindings[7]
                , (DrawerLayout) bindings[0]
                , (GridCardView) bindings[8]
                , (StyledPrimaryTextView) bindings[17]
                , (StyledImageButton) bindings[28]
                , (RecyclerView) bindings[30]
                , (ImageViewer) bindings[37]
                , (GridCardView) bindings[12]
                , (FrameLayout) bindings[36]
                , (LinearLayout) bindings[26]
                , (HorizontalScrollView) bindings[25]
                , (GridCardView) bindings[6]
                , (StyledPrimaryTextView) bindings[15]
                , (LinearLayout) bindings[14]
                , (StyledTextView) bindings[22]
                , (StyledTextView) bindings[27]
                , (StyledTextView) bindings[31]
                , (StyledImageButton) bindings[4]
                , (ToggleLabelView) bindings[3]
                , (NavListBinding) bindings[1]
                , (GridCardView) bindings[10]
                , (ToggleLabelView) bindings[5]
                , (StyledImageButton) bindings[23]
                , (StyledPrimaryTextView) bindings[19]
                , (LinearLayout) bindings[18]
                , (StyledPrimaryTextView) bindings[21]
                , (LinearLayout) bindings[20]
                , (NestedScrollView) bindings[2]
                , (LinearLayout) bindings[16]
                , (StyledImageButton) bindings[33]
                , (StyledImageButton) bindings[32]
                , (FilterView) bindings[35]
        );
        // Clears the tag mapBindings read to place the drawer in slot 0.
        this.drawerLayout.setTag(null);
        // Links the nested binding to this one, so a rebind it asks for is routed through this
        // binding.
        setContainedBinding(this.navInclude);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Clears this level's flag, then runs the nested binding's pending pass; this binding sets no
     * views itself.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(navInclude);
    }

    /**
     * True if either this binding or the nested one still has work. This flag is read under its
     * lock, while the child's check runs outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidate the child before asking for the pass, so requestRebind() picks it up.
        navInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true for any id and keeps nothing, so no value reaches the views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Returns false because no observable field is watched here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
