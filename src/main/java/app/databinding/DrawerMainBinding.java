/*
 * Binds the drawer layout, which contains one nested layout. INCLUDES tells mapBindings to create
 * a binding for the nav_list include and put it in slot 1, VIEW_IDS places 36 more views in slots
 * 2 to 37, and slot 0 holds the DrawerLayout root. The constructor passes all 38 slots to
 * ImageViewerBinding and registers the nested binding as contained, so its rebind requests travel
 * up to this one. invalidateAll, hasPendingBindings and executeBindings each act on this binding
 * and then on navList, which keeps the two in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DrawerMainBinding extends ImageViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // Sized to the same 38 slots as the bindings array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(38);
        // For the view in slot 0, the include tagged nav_list goes to slot 1 and is bound with the
        // given layout id. This is how bindings[1] becomes a NavListBinding.
        INCLUDES.setIncludes(0, new String[] {"nav_list"}, new int[] {1}, new int[] {2131493125});
        // Each entry maps a view id to its slot in the 38-element bindings array; slots 2 to 37
        // must stay unique and below the array size passed to mapBindings.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131297018, 2);
        VIEW_IDS.put(2131296843, 3);
        VIEW_IDS.put(2131296769, 4);
        VIEW_IDS.put(2131296768, 5);
        VIEW_IDS.put(2131296572, 6);
        VIEW_IDS.put(2131296530, 7);
        VIEW_IDS.put(2131296352, 8);
        VIEW_IDS.put(2131296612, 9);
        VIEW_IDS.put(2131296847, 10);
        VIEW_IDS.put(2131296767, 11);
        VIEW_IDS.put(2131296766, 12);
        VIEW_IDS.put(2131296570, 13);
        VIEW_IDS.put(2131296375, 14);
        VIEW_IDS.put(2131296798, 15);
        VIEW_IDS.put(2131296692, 16);
        VIEW_IDS.put(2131296905, 17);
        VIEW_IDS.put(2131296346, 18);
        VIEW_IDS.put(2131296903, 19);
        VIEW_IDS.put(2131296773, 20);
        // From here the keys are named R.id constants instead of literal ids. SparseIntArray keys
        // both only by their int value.
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.add_image_button, 21);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.expand_collections_area, 22);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.expand_all_wrapper, 23);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.groups_list, 24);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.image_grid, 25);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.secondary_grid, 26);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.main_view, 27);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.expand_images_button, 28);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.collapse_images_button, 29);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.expand_groups_button, 30);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.collapse_groups_button, 31);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.collections_off_button, 32);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.collections_on_button, 33);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.groups_title, 34);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.images_title, 35);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.add_group_button, 36);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.help_button, 37);
    }
    /**
     * Starts as all bits and is replaced with 0x2 by the invalidateAll call in the constructor.
     */
    private long dirtyFlags = -1L;

    public DrawerMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The size 38 covers the root (slot 0), the include (slot 1) and the 36 ids in VIEW_IDS
        // (slots 2 to 37).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, INCLUDES, VIEW_IDS));
    }
    private DrawerMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 here, where the single-layout bindings pass 0. The casts
        // follow the parent's parameter order: slot 0 (the DrawerLayout) is the fourth argument
        // and slot 1 (NavListBinding) the twenty-first. A slot whose object has another type
        // throws ClassCastException during construction.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[18]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[14]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[13]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[16]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[20]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (de.garbelio.trackmytime.view.HeightRestrictedGridView) bindings[10]
            , (android.widget.FrameLayout) bindings[19]
            , (de.garbelio.trackmytime.view.HeightRestrictedGridView) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (de.garbelio.trackmytime.view.HeightRestrictedGridView) bindings[24]
            , (de.garbelio.trackmytime.view.HeightRestrictedGridView) bindings[25]
            , (de.garbelio.trackmytime.view.HeightRestrictedGridView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[28]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[29]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[30]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[31]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[32]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[33]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[34]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[35]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[36]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[37]
        );
        // Clears the tag on the parent's appDrawerLayout view before setRootTag records this
        // binding on root.
        this.appDrawerLayout.setTag(null);
        // Makes this binding the container of navList, so navList's own rebind requests are routed
        // through this binding. It must come before invalidateAll below so that the child's
        // request raised there already goes up.
        this.setContainedBinding(this.navList);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit and leaves bit 0 clear. Any nonzero value still counts as
                // pending.
                this.dirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so a full rebind also refreshes the nav list. Its
        // rebind request is forwarded here through setContainedBinding.
        this.navList.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the nested binding has work of its own, even when this binding's
        // flags are clear.
        if (this.navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs navList's pending bindings after this binding's own flags are cleared. When navList
        // has nothing pending, ViewDataBinding skips it.
        ViewDataBinding.executeBindingsOn(this.navList);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The one local field slot is never reported as changed, so no rebind comes from field
        // observation.
        return false;
    }
}
