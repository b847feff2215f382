/*
 * Binds the main screen layout, whose root is a DrawerLayout that contains an included "nav_list"
 * layout. mapBindings fills a 28-slot array: slot 0 is the root, slot 1 holds the nested
 * NavListBinding, and slots 2 to 27 come from the id map. All 28 slots are cast and passed to
 * MainDrawerBinding4 in its parameter order. The nested binding is registered as contained, and
 * invalidateAll, hasPendingBindings and executeBindings each forward to it after handling this
 * binding's own synchronized flag, so one invalidation marks both bindings and one pass runs both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public class MainActivityBinding extends MainDrawerBinding4 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;

    static {
        // The size of 28 equals the count passed to mapBindings; the include entry says the view
        // in slot 0 contains "nav_list", whose binding goes to slot 1.
        includes = new ViewDataBinding.IncludedLayouts(28);
        includes.setIncludes(0, new String[] { "nav_list" }, new int[] { 1 }, new int[] { 2131493125 });

        // Twenty-six ids map to slots 2 to 27; slot 1 is left out because the include fills it.
        viewIds = new SparseIntArray();
        viewIds.put(2131297386, 2);
        viewIds.put(2131297019, 3);
        viewIds.put(2131297679, 4);
        viewIds.put(2131296857, 5);
        viewIds.put(2131296758, 6);
        viewIds.put(2131296354, 7);
        viewIds.put(2131296786, 8);
        viewIds.put(2131296785, 9);
        viewIds.put(2131296560, 10);
        viewIds.put(2131297705, 11);
        viewIds.put(2131297704, 12);
        viewIds.put(2131296563, 13);
        viewIds.put(2131297729, 14);
        viewIds.put(2131296561, 15);
        viewIds.put(2131297728, 16);
        viewIds.put(2131296865, 17);
        viewIds.put(2131297707, 18);
        viewIds.put(2131296564, 19);
        viewIds.put(2131297500, 20);
        viewIds.put(2131297091, 21);
        viewIds.put(2131297089, 22);
        viewIds.put(2131297300, 23);
        viewIds.put(2131297084, 24);
        viewIds.put(2131297242, 25);
        viewIds.put(2131296903, 26);
        viewIds.put(2131296773, 27);
    }

    public MainActivityBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 28, includes, viewIds));
    }

    private MainActivityBinding(DataBindingComponent component, View view, Object[] objects) {
        // localFieldCount is 1 here, yet onFieldChange still reports no change for any field; slot
        // 1 is cast to NavListBinding because mapBindings puts a binding object, not a view, in an
        // include slot.
        super(component, view, 1
                , (ImageButton) objects[7]
                , (DrawerLayout) objects[0]
                , (StyledWhiteImageButton) objects[10]
                , (StyledWhiteImageButton) objects[15]
                , (StyledWhiteImageButton) objects[13]
                , (StyledWhiteImageButton) objects[19]
                , (HeightRestrictedRecyclerView) objects[6]
                , (ImageViewer) objects[27]
                , (TextView) objects[9]
                , (LinearLayout) objects[8]
                , (TextView) objects[5]
                , (LinearLayout) objects[17]
                , (FrameLayout) objects[26]
                , (LinearLayout) objects[3]
                , (StyledWhiteImageButton) objects[24]
                , (StyledWhiteImageButton) objects[22]
                , (StyledWhiteImageButton) objects[21]
                , (NavListBinding) objects[1]
                , (StyledWhiteImageButton) objects[25]
                , (StyledWhiteImageButton) objects[23]
                , (RelativeLayout) objects[2]
                , (LinearLayout) objects[20]
                , (StyledTextView) objects[4]
                , (TextView) objects[12]
                , (LinearLayout) objects[11]
                , (TextView) objects[18]
                , (LinearLayout) objects[16]
                , (LinearLayout) objects[14]
        );

        // Clears the tag of the view in the inherited drawerLayout field after mapBindings has
        // used it.
        this.drawerLayout.setTag(null);
        // Links the nested binding to this one so the library treats it as a child of this
        // binding.
        setContainedBinding(navList);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, with value 2, and leaves bit 0 clear; any nonzero value counts as
            // pending.
            dirtyFlags = 2;
        }
        // Invalidating the nested binding here means a single invalidateAll refreshes the list
        // layout too.
        navList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding is enough to make this binding pending.
        if (navList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs navList's pass inside this one, after this binding's own flag is cleared, so the
        // nested layout does not wait for a separate rebind.
        ViewDataBinding.executeBindingsOn(navList);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed change is ever reported.
        return false;
    }
}
