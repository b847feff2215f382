/*
 * Binds an item layout rooted in a FrameLayout, finding eleven child views by id and passing them
 * to the CountHintBinding3 superclass in its parameter order. mapBindings fills a twelve-slot
 * array: slot 0 is the root, kept privately as rootFrame, and slots 1 to 11 come from
 * viewsWithIds. The constructor ends with invalidateAll, so a rebind is scheduled at once. With no
 * variables, executeBindings only clears the dirty flag that hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CountItemBinding extends CountHintBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Each entry sends a view id to a slot. The private constructor reads slots 1 to 11 in a
        // different order: for example, slot 10 is passed fourth as a StyledImageButton and slot 6
        // is cast to CountHint. A slot change here must be mirrored there.
        viewsWithIds.put(2131296816, 1);
        viewsWithIds.put(2131296603, 2);
        viewsWithIds.put(2131296602, 3);
        viewsWithIds.put(2131296600, 4);
        viewsWithIds.put(2131296848, 5);
        viewsWithIds.put(2131297293, 6);
        viewsWithIds.put(2131297638, 7);
        viewsWithIds.put(2131297619, 8);
        viewsWithIds.put(2131296742, 9);
        viewsWithIds.put(2131296736, 10);
        viewsWithIds.put(2131297637, 11);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public CountItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private CountItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (de.garbelio.trackmytime.view.style.StyledImageButton) bindings[5]
            , (de.garbelio.trackmytime.view.CountHint) bindings[6]
            , (de.garbelio.trackmytime.view.style.StyledTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, but field initializers run right after
                // super returns. The constructor's call to this method therefore replaces that
                // value with the single bit 0x1 before any rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
