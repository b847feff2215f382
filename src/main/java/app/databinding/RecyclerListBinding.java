/*
 * Binds an eight-slot layout and hands RecyclerBinding seven views: a
 * HeightRestrictedRecyclerView, two text views, a StyledWhiteImageButton and three layout
 * containers. It keeps the root RelativeLayout in a private field. There are no variables or
 * observable fields, so the binding cycle only sets and clears one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RecyclerListBinding extends RecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids fill slots 1 to 7; mapBindings puts the root in slot 0 without an entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296684, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131297645, 3);
        sViewsWithIds.put(2131296346, 4);
        sViewsWithIds.put(2131296861, 5);
        sViewsWithIds.put(2131297686, 6);
        sViewsWithIds.put(2131296686, 7);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public RecyclerListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow RecyclerBinding's parameter order. The two LinearLayouts from slots 1 and 2
        // share a type, so swapping them would compile.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty before requestRebind, so hasPendingBindings stays true
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
