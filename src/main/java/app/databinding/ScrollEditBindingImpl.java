/*
 * Builds a ScrollEditBinding from an inflated tree. Twelve view ids map to slots 1 to 12 of a
 * thirteen slot array, and slot 0 holds the root. The private constructor casts slots 1 to 12 into
 * the superclass fields. No layouts are included and no variables or observable fields are bound,
 * so binding only sets and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ScrollEditBindingImpl extends ScrollEditBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        // view ids mapped to their index in the bindings array
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296684, 1);
        VIEW_IDS.put(2131296687, 2);
        VIEW_IDS.put(2131297645, 3);
        VIEW_IDS.put(2131296559, 4);
        VIEW_IDS.put(2131297414, 5);
        VIEW_IDS.put(2131296787, 6);
        VIEW_IDS.put(2131297375, 7);
        VIEW_IDS.put(2131297256, 8);
        VIEW_IDS.put(2131297255, 9);
        VIEW_IDS.put(2131296930, 10);
        VIEW_IDS.put(2131297619, 11);
        VIEW_IDS.put(2131297562, 12);
    }
    /**
     * The root RelativeLayout from slot 0, kept privately because the superclass has no field for
     * it. The constructor uses it only to clear its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Nonzero means a bind is pending. The constructor's invalidateAll turns the initial -1 into
     * 0x1 until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ScrollEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }
    private ScrollEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, then maps slots to fields: 4 is backButton, 1 and 2 are topLayout
        // and bottomLayout, 3 is countText, 5 is scrollView, 11 is editText and 12 is saveButton.
        super(bindingComponent, root, 0
            , (de.garbelio.trackmytime.view.style.StyledWhiteImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[7]
            , (de.garbelio.trackmytime.view.HeightRestrictedScrollView) bindings[5]
            , (de.garbelio.trackmytime.view.style.StyledButton) bindings[12]
            , (de.garbelio.trackmytime.view.style.StyledEditText) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // The root is read from slot 0 and its tag cleared before setRootTag stores this binding
        // on the same view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so every field is assigned before a bind is requested.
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
        // Only the own flag counts, because there is no child binding to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // Only clears the flag, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
