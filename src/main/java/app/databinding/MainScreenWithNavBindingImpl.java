/*
 * Binds the main screen layout to MainScreenBinding2 and nests a binding for an included list.
 * mapBindings fills a 28-slot array: slot 0 holds the root DrawerLayout, slot 1 holds the
 * NavListBinding inflated from R.layout.nav_list, and slots 2 to 27 hold the ids in sViewsWithIds.
 * The private constructor passes the slots in base-class order, clears the root's mapping tag
 * through drawerLayout, registers navList as a contained binding, tags the root and calls
 * invalidateAll. Afterward, invalidateAll, executeBindings and hasPendingBindings each act on this
 * binding's dirtyFlags and then on navList.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;

public class MainScreenWithNavBindingImpl extends MainScreenBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 28 matches the count passed to mapBindings. The include sits under slot 0 and its
        // binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, 
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {de.garbelio.trackmytime.R.layout.nav_list});
        // Twenty-six ids take slots 2 to 27, one slot each. Adding an id means raising both 28s
        // and using a new slot number.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_scroll_content, 2);
        sViewsWithIds.put(R.id.labelRow, 3);
        sViewsWithIds.put(R.id.bottomBar, 4);
        sViewsWithIds.put(R.id.leftButtons, 5);
        sViewsWithIds.put(R.id.menu_button, 6);
        sViewsWithIds.put(R.id.timerRow, 7);
        sViewsWithIds.put(R.id.recycler_list, 8);
        sViewsWithIds.put(R.id.rightButtons, 9);
        sViewsWithIds.put(R.id.labelTagsPanel, 10);
        sViewsWithIds.put(R.id.reset_button, 11);
        sViewsWithIds.put(R.id.close_button, 12);
        sViewsWithIds.put(R.id.listRow, 13);
        sViewsWithIds.put(R.id.timer_button, 14);
        sViewsWithIds.put(R.id.timerInfo, 15);
        sViewsWithIds.put(R.id.title_text, 16);
        sViewsWithIds.put(R.id.subtitle_text, 17);
        sViewsWithIds.put(R.id.note_text, 18);
        sViewsWithIds.put(R.id.count_text, 19);
        sViewsWithIds.put(R.id.statusRow, 20);
        sViewsWithIds.put(R.id.toggle_one, 21);
        sViewsWithIds.put(R.id.first_button, 22);
        sViewsWithIds.put(R.id.toggle_two, 23);
        sViewsWithIds.put(R.id.second_button, 24);
        sViewsWithIds.put(R.id.progress_one, 25);
        sViewsWithIds.put(R.id.frame_container, 26);
        sViewsWithIds.put(R.id.image_viewer, 27);
    }
    
    /**
     * All bits start set, so the binding counts as pending before the first pass.
     */
    private long dirtyFlags = -1L;

    
    public MainScreenWithNavBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 is one more than the highest slot (27, image_viewer).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the child's pending work in the same pass as this binding's.
        executeBindingsOn(navList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the included list is dirty.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 0x2. Any nonzero value counts as pending.
            dirtyFlags = 0x2L;
        }
        // Dirties the child first, so the rebind requested next finds work for
        // executeBindingsOn(navList).
        navList.invalidateAll();
        requestRebind();
    }

    private MainScreenWithNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in MainScreenBinding2's parameter order, not slot order. For example,
        // accentOne comes from bindings[9], the slot sViewsWithIds gives R.id.rightButtons;
        // drawerLayout comes from bindings[0], the root; and navList comes from bindings[1], the
        // include. Each cast must fit the object in that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[9]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[14]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[18]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.HorizontalScrollView) bindings[24]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[23]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[4]
            , (de.garbelio.trackmytime.view.ImageViewer) bindings[27]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[16]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[21]
            , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[3]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[17]
            , (de.garbelio.trackmytime.view.FilterView) bindings[19]
            );
        // drawerLayout is the root, so clearing its tag here clears the tag mapBindings used.
        this.drawerLayout.setTag(null);
        // navList must be linked as a child before invalidateAll below calls
        // navList.invalidateAll.
        setContainedBinding(this.navList);
        setRootTag(root);
        // Requests the first pass, which clears both this binding's flags and the child's pending
        // work.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change triggers a rebind.
        return false;
    }
}
