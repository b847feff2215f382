/*
 * Builds the binding for a set detail layout with twenty-one slots and passes twenty of them to
 * OverlayItemBinding. The id table resolves slots 2 to 20. Slot 1 has no id entry, and slot 0 is
 * the root, which this class keeps in a private field. The constructor clears the tags on the
 * inherited frameContainer and on the root, stores this binding on the root and requests the first
 * pass. A single dirtyFlags word tracks pending work, and nothing is bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SetDetailBinding extends OverlayItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Nineteen entries cover slots 2 through 20. Slot 1 has no entry, so mapBindings can fill it
     * only from a binding tag on the view itself, not from an id.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131297023, 2);
        viewIdToIndex.put(2131296838, 3);
        viewIdToIndex.put(2131296816, 4);
        viewIdToIndex.put(2131296950, 5);
        viewIdToIndex.put(2131296955, 6);
        viewIdToIndex.put(2131297328, 7);
        viewIdToIndex.put(2131297062, 8);
        viewIdToIndex.put(2131296605, 9);
        viewIdToIndex.put(2131297238, 10);
        viewIdToIndex.put(2131296596, 11);
        viewIdToIndex.put(2131296590, 12);
        viewIdToIndex.put(2131296890, 13);
        viewIdToIndex.put(2131296894, 14);
        viewIdToIndex.put(2131296891, 15);
        viewIdToIndex.put(2131296566, 16);
        viewIdToIndex.put(2131296606, 17);
        viewIdToIndex.put(2131296617, 18);
        viewIdToIndex.put(2131296840, 19);
        viewIdToIndex.put(2131297461, 20);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public SetDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewIdToIndex));
    }
    private SetDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes which superclass field gets which view; for example, slot 1 is the
        // FrameLayout, slot 19 the GroupOverlay and slot 20 the SetOverlay. Several types repeat,
        // such as the ImageViews from slots 13, 15 and 14, the RelativeLayouts from 4, 5 and 6,
        // and the StyledImageButtons from 9 and 10. Reordering these lines therefore compiles but
        // swaps fields.
        super(bindingComponent, root, 0
                , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[16]
                , (de.garbelio.trackmytime.view.style.StyledTitleTextView) bindings[12]
                , (de.garbelio.trackmytime.view.CountHint) bindings[11]
                , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[9]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.view.View) bindings[3]
                , (de.garbelio.trackmytime.view.GroupOverlay) bindings[19]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (de.garbelio.trackmytime.view.style.StyledImageView) bindings[8]
                , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
                , (de.garbelio.trackmytime.view.SquareImageButton) bindings[7]
                , (de.garbelio.trackmytime.view.items.SetOverlay) bindings[20]
                );
        // Clears the tag that let mapBindings find this view, which frees the tag for ordinary
        // use.
        this.frameContainer.setTag(null);
        // Slot 0 must be a RelativeLayout or this cast throws.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
