/*
 * Connects the photo viewer layout to PhotoBaseBinding. mapBindings fills an eleven-slot array
 * from the id table. The private constructor casts slots 1 to 10 into the base fields and keeps
 * the root RelativeLayout privately. It then tags the root with this binding and requests the
 * first pass. Binding state is just the dirtyFlags word, and setVariable and onFieldChange do
 * nothing beyond returning their fixed values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PhotoScreenBinding extends PhotoBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Ten id entries for slots 1 to 10, plus the root at slot 0, give the size 11 used below.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131296684, 1);
        viewIdToIndex.put(2131297308, 2);
        viewIdToIndex.put(2131297307, 3);
        viewIdToIndex.put(2131296591, 4);
        viewIdToIndex.put(2131297081, 5);
        viewIdToIndex.put(2131296911, 6);
        viewIdToIndex.put(2131297682, 7);
        viewIdToIndex.put(2131297148, 8);
        viewIdToIndex.put(2131297575, 9);
        viewIdToIndex.put(2131297306, 10);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PhotoScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdToIndex));
    }
    private PhotoScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: slot 4 becomes closeButton, 1 container, 6 photoView, 5 shareButton, 8
        // needle, 10 deleteButton, 3 titleText, 2 infoPanel, 9 swatchList and 7 div.
        super(bindingComponent, root, 0
                , (de.garbelio.trackmytime.view.SquareImageButton) bindings[4]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.github.chrisbanes.photoview.PhotoView) bindings[6]
                , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageButton) bindings[10]
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (de.garbelio.trackmytime.view.HeightRestrictedRecyclerView) bindings[9]
                , (android.view.View) bindings[7]
                );
        // The cast requires the layout root to be a RelativeLayout; any other root type throws
        // here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Begins at -1, so a pending binding is reported even before the constructor's invalidateAll
     * call.
     */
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
