/*
 * Builds the main screen binding by handing the root view to ViewDataBinding.mapBindings(), which
 * fills a 32-slot array, then casting each slot into the positional arguments of
 * ActivityMainBinding. Slot 0 becomes drawerLayout, slot 1 the nested navList binding declared in
 * sIncludes, and slots 2 to 31 come from the ids in sViewsWithIds. After construction the class
 * tracks one dirty flag word under its own lock: invalidateAll() marks it and the nested binding,
 * hasPendingBindings() asks both, and executeBindings() clears it and runs the nested binding. No
 * variable or observed field feeds any binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.garbelio.trackmytime.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 32 must match the count passed to mapBindings() below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        // The include sits inside the view at slot 0 and is matched by the name nav_list. Its
        // binding, built from R.layout.nav_list, is stored at slot 1.
        sIncludes.setIncludes(0, new String[]{"nav_list"}
            , new int[]{1}
            , new int[]{R.layout.nav_list});
        // Ids run from slot 2 to 31, after the root at 0 and the include at 1, so every one of the
        // 32 slots is claimed. For example, R.id.counter_text maps to 4, and bindings[4] becomes
        // counterText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.book_button, 3);
        sViewsWithIds.put(R.id.counter_text, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
        sViewsWithIds.put(R.id.sort_button, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.filter_button, 9);
        sViewsWithIds.put(R.id.view_button, 10);
        sViewsWithIds.put(R.id.overflow_button, 11);
        sViewsWithIds.put(R.id.secondary_title_text, 12);
        sViewsWithIds.put(R.id.header_layout, 13);
        sViewsWithIds.put(R.id.start_button, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
        sViewsWithIds.put(R.id.stop_button, 16);
        sViewsWithIds.put(R.id.share_button, 17);
        sViewsWithIds.put(R.id.tree_view, 18);
        sViewsWithIds.put(R.id.timer_activity_layout, 19);
        sViewsWithIds.put(R.id.nav_button, 20);
        sViewsWithIds.put(R.id.confirm_button, 21);
        sViewsWithIds.put(R.id.fragment_container, 22);
        sViewsWithIds.put(R.id.recursive_view, 23);
        sViewsWithIds.put(R.id.add_button, 24);
        sViewsWithIds.put(R.id.collection_view, 25);
        sViewsWithIds.put(R.id.restore_button, 26);
        sViewsWithIds.put(R.id.purge_button, 27);
        sViewsWithIds.put(R.id.list_layout, 28);
        sViewsWithIds.put(R.id.close_button, 29);
        sViewsWithIds.put(R.id.drawer_layout, 30);
        sViewsWithIds.put(R.id.image_viewer, 31);
    }

    /**
     * mapBindings() returns the filled array, which goes straight to the private constructor. Any
     * slot it leaves unfilled is null, and that null passes through its cast unchanged.
     */
    public ActivityMainBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast checks the slot's class, so a view whose type differs from the one expected for
     * its position throws ClassCastException here, before any field is set.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[24]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[14]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[19]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[18]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[11]
            , (de.garbelio.trackmytime.view.CollectionView) bindings[22]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[21]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[31]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[27]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[26]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[29]
            , (de.garbelio.trackmytime.view.items.RecursiveView) bindings[23]
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[13]
            );
        // drawerLayout holds slot 0, so this clears that view's tag. It can run only after the
        // super call has stored the field.
        this.drawerLayout.setTag(null);
        // navList is handed to setContainedBinding() before setRootTag(root) and invalidateAll(), so invalidateAll() below can rely on it being set.
        setContainedBinding(navList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the ones in hasPendingBindings() and executeBindings(). 0x2L is
        // nonzero, so hasPendingBindings() reports true until the next executeBindings().
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested binding is marked before requestRebind(), so the scheduled pass finds both
        // bindings pending. This lock is already released here, so navList's own lock is never
        // taken while this one is held.
        navList.invalidateAll();
        // requestRebind() asks ViewDataBinding to schedule the pass that ends in
        // executeBindings(), rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so a change in navList alone still reports pending work even
        // when this binding's flags are 0.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed first, under the lock. An invalidateAll() that arrives while the
            // nested binding runs sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn() runs navList's pending bindings, and this class binds nothing else.
        androidx.databinding.ViewDataBinding.executeBindingsOn(navList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Every variable id is accepted and the value dropped: nothing is stored and no rebind is
     * requested, yet the true return tells the caller the id was handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Returning false means a change reported by an observed field never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
