/*
 * Binds a layout with no variables across a 24-slot view array. mapBindings places twenty-two
 * views by id into slots 2 to 23 and finds slots 0 and 1 by tag. The private constructor passes
 * slots 1 to 23 to the superclass, keeps slot 0 in mboundView0, clears two tags and attaches
 * itself to root. mDirtyFlags, guarded by the instance lock, is set nonzero by invalidateAll and
 * zeroed by executeBindings, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.view.View;

public class TrackItemBindingImpl extends app.databinding.ProgressItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 2 because slots 0 and 1 have no id entry, so mapBindings fills them
        // from binding tags.
        sViewsWithIds.put(2131296816, 2);
        sViewsWithIds.put(2131297283, 3);
        sViewsWithIds.put(2131297506, 4);
        sViewsWithIds.put(2131296771, 5);
        sViewsWithIds.put(2131296575, 6);
        sViewsWithIds.put(2131297122, 7);
        sViewsWithIds.put(2131297253, 8);
        sViewsWithIds.put(2131296725, 9);
        sViewsWithIds.put(2131296722, 10);
        sViewsWithIds.put(2131296762, 11);
        sViewsWithIds.put(2131297731, 12);
        sViewsWithIds.put(2131296872, 13);
        sViewsWithIds.put(2131297316, 14);
        sViewsWithIds.put(2131297314, 15);
        sViewsWithIds.put(2131297286, 16);
        sViewsWithIds.put(2131296981, 17);
        sViewsWithIds.put(2131296363, 18);
        sViewsWithIds.put(2131296346, 19);
        sViewsWithIds.put(2131297332, 20);
        sViewsWithIds.put(2131297331, 21);
        sViewsWithIds.put(2131297643, 22);
        sViewsWithIds.put(2131296475, 23);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public TrackItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 24 is the two tagged slots plus the 22 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private TrackItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 casts use slots 1 to 23 exactly once. Slots 17 and 23 are cast only to View and
        // accept any view type.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[23]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (de.garbelio.trackmytime.view.SimpleProgressBar) bindings[11]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[13]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[3]
            , (android.widget.ImageButton) bindings[16]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (de.garbelio.trackmytime.view.style.BufferedTextView) bindings[22]
            , (de.garbelio.trackmytime.view.style.AccentView) bindings[12]
            );
        // Clears frameLayout's tag, as slot 0's is cleared below, before setRootTag attaches this
        // binding to root.
        this.frameLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value left by the field initializer with 0x1 and schedules a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever invalidateAll has run without a later executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports any id as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change notification requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a run does; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
