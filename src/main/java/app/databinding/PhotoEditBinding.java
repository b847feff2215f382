/*
 * Builds the photo editing screen's binding from an inflated tree. mapBindings collects twelve
 * slots through the id table. The private constructor casts eleven of them into PhotoFilterBinding
 * and keeps the root LinearLayout itself. A dirtyFlags word is set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings, and no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PhotoEditBinding extends PhotoFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Eleven ids fill slots 1 to 11, with no slot used twice, and the root takes slot 0, hence 12
     * slots.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131297297, 1);
        viewIdToIndex.put(2131297328, 2);
        viewIdToIndex.put(2131297120, 3);
        viewIdToIndex.put(2131296346, 4);
        viewIdToIndex.put(2131296278, 5);
        viewIdToIndex.put(2131296801, 6);
        viewIdToIndex.put(2131296279, 7);
        viewIdToIndex.put(2131297439, 8);
        viewIdToIndex.put(2131296433, 9);
        viewIdToIndex.put(2131297152, 10);
        viewIdToIndex.put(2131297560, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PhotoEditBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdToIndex));
    }
    private PhotoEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order decides which superclass field gets which view. The AccentViews come from
        // slots 5 and 7, the FilterViews from 6 and 8, and the three StyledButtons from 9, 10 and
        // 11. A view of the wrong type at a slot throws ClassCastException here, while a missing
        // view is passed on as null.
        super(bindingComponent, root, 0
                , (de.garbelio.trackmytime.view.style.AccentView) bindings[5]
                , (de.garbelio.trackmytime.view.style.AccentView) bindings[7]
                , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[4]
                , (de.garbelio.trackmytime.view.style.StyledButton) bindings[9]
                , (de.garbelio.trackmytime.view.FilterView) bindings[6]
                , (de.garbelio.trackmytime.view.ToggleLabelView) bindings[3]
                , (de.garbelio.trackmytime.view.style.StyledButton) bindings[10]
                , (android.widget.LinearLayout) bindings[1]
                , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
                , (de.garbelio.trackmytime.view.FilterView) bindings[8]
                , (de.garbelio.trackmytime.view.style.StyledButton) bindings[11]
                );
        // Slot 0 is cast to LinearLayout, so construction fails unless the layout root is a
        // LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
