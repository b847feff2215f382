/*
 * Builds a DrawerChartBinding from an inflated view tree. Static tables send the included nav_list
 * layout to slot 1 and fifty-two view ids to slots 2 through 53. The public constructor has
 * mapBindings fill the 54 slot array, with the root DrawerLayout in slot 0, and the private
 * constructor casts every slot into one superclass field. No variables are bound, so the bind
 * cycle only keeps a dirty flag and passes invalidation, pending checks and execution on to the
 * navContent child binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DrawerChartBindingImpl extends DrawerChartBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        // Size 54 must equal the count passed to mapBindings and cover every index used in
        // VIEW_IDS and the includes (0 to 53).
        INCLUDES = new ViewDataBinding.IncludedLayouts(54);
        // the root (index 0) includes the nav_list layout as index 1
        INCLUDES.setIncludes(0, 
            new String[] {"nav_list"},
            new int[] {1},
            new int[] {2131493125});
        // view ids mapped to their index in the bindings array
        VIEW_IDS = new SparseIntArray();
        // The slot number, not the position in this list, decides the field: slot 2 becomes
        // chartView, slot 30 titleFirst and slot 31 titleSecond.
        VIEW_IDS.put(2131296663, 2);
        VIEW_IDS.put(2131297751, 3);
        VIEW_IDS.put(2131297671, 4);
        VIEW_IDS.put(2131297681, 5);
        VIEW_IDS.put(2131297673, 6);
        VIEW_IDS.put(2131297666, 7);
        VIEW_IDS.put(2131297680, 8);
        VIEW_IDS.put(2131297672, 9);
        VIEW_IDS.put(2131297070, 10);
        VIEW_IDS.put(2131296431, 11);
        VIEW_IDS.put(2131296425, 12);
        VIEW_IDS.put(2131296430, 13);
        VIEW_IDS.put(2131296424, 14);
        VIEW_IDS.put(2131296423, 15);
        VIEW_IDS.put(2131296421, 16);
        VIEW_IDS.put(2131297297, 17);
        VIEW_IDS.put(2131297479, 18);
        VIEW_IDS.put(2131297258, 19);
        VIEW_IDS.put(2131297481, 20);
        VIEW_IDS.put(2131297175, 21);
        VIEW_IDS.put(2131297174, 22);
        VIEW_IDS.put(2131296422, 23);
        VIEW_IDS.put(2131296420, 24);
        VIEW_IDS.put(2131297179, 25);
        VIEW_IDS.put(2131297177, 26);
        VIEW_IDS.put(2131297296, 27);
        VIEW_IDS.put(2131297178, 28);
        VIEW_IDS.put(2131297176, 29);
        VIEW_IDS.put(2131296372, 30);
        VIEW_IDS.put(2131296373, 31);
        VIEW_IDS.put(2131296763, 32);
        VIEW_IDS.put(2131296761, 33);
        VIEW_IDS.put(2131296760, 34);
        VIEW_IDS.put(2131297442, 35);
        VIEW_IDS.put(2131297443, 36);
        VIEW_IDS.put(2131297678, 37);
        VIEW_IDS.put(2131297677, 38);
        VIEW_IDS.put(2131297676, 39);
        VIEW_IDS.put(2131297675, 40);
        VIEW_IDS.put(2131296429, 41);
        VIEW_IDS.put(2131296428, 42);
        VIEW_IDS.put(2131296427, 43);
        VIEW_IDS.put(2131296426, 44);
        // From here the entries use named resource ids instead of numeric values. Each one still
        // has to equal the id of a view in the inflated layout for mapBindings to fill its slot.
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.all_image_count_text, 45);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.all_image_size_text, 46);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.palette_count_text, 47);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.selected_date_text, 48);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.selected_month_time_text, 49);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.selected_week_time_text, 50);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.selected_month_average_text, 51);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.selected_week_average_text, 52);
        VIEW_IDS.put(de.garbelio.trackmytime.R.id.estimation_text, 53);
    }
    /**
     * Nonzero means a bind is pending. It starts at -1, the constructor's invalidateAll sets it to
     * 0x2 and executeBindings resets it to 0. Every later access holds the instance lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * Returns false for any field id, so no observed field change triggers a rebind from this
     * binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public DrawerChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 54 slot array by the indices in
        // INCLUDES and VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, INCLUDES, VIEW_IDS));
    }
    private DrawerChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count given to ViewDataBinding. Each of the 54 slots is cast
        // into exactly one parameter. A cast must match both the parameter order of
        // DrawerChartBinding and the view type mapBindings found at that slot, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 1
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[30]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[31]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[24]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[16]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[23]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[15]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[14]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[44]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[43]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[42]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[41]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[13]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[11]
            , (de.garbelio.trackmytime.view.charts.ChartView) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[34]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[10]
            , (NavListBinding) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[22]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[21]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[29]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[26]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[28]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[35]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[36]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[18]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[20]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[7]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[9]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[40]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[39]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[38]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[37]
            , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[45]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[46]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[47]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[48]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[49]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[50]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[51]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[52]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[53]);
        // Clears the root DrawerLayout's tag, makes navContent a child binding, then stores this
        // binding as the root's tag so it can be found from the view.
        this.appDrawerLayout.setTag(null);
        setContainedBinding(this.navContent);
        setRootTag(root);
        // Comes last because it reads navContent, which exists only once the superclass
        // constructor has stored it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock so this cannot interleave with executeBindings clearing
        // it.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child too means the next pass rebinds navContent, not only this
        // binding.
        navContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flag is read under the lock, which is released before the child is asked, so
            // this monitor is not held while navContent checks its state. A pending bind from
            // either source gives true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the child runs. An invalidateAll that arrives during
        // navContent's pass therefore leaves a nonzero flag, and that bind is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(navContent);
    }
}
