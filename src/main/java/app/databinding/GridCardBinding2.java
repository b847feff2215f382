/*
 * Binds a card layout rooted in a RelativeLayout and passes ten views found by id to
 * GridCardBinding: two CardViews, two GridCardViews, two ImageViews, a ConstraintLayout, a
 * LinearLayout, a RelativeLayout and a TextView. The public constructor asks mapBindings for an
 * eleven-slot array with the root in slot 0. The private constructor casts slots 1 to 10 and keeps
 * the root as rootLayout. No variables are declared, so the binding holds no data and a rebind
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GridCardBinding2 extends GridCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The key is a view id and the value is its slot. For example, the id mapped to 3 yields
        // the TextView passed last, and the id mapped to 9 yields the CardView passed first.
        viewsWithIds.put(2131296684, 1);
        viewsWithIds.put(2131296687, 2);
        viewsWithIds.put(2131297645, 3);
        viewsWithIds.put(2131296515, 4);
        viewsWithIds.put(2131296464, 5);
        viewsWithIds.put(2131296456, 6);
        viewsWithIds.put(2131296645, 7);
        viewsWithIds.put(2131296506, 8);
        viewsWithIds.put(2131296411, 9);
        viewsWithIds.put(2131296504, 10);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public GridCardBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private GridCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (de.garbelio.trackmytime.view.GridCardView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (de.garbelio.trackmytime.view.GridCardView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root was inflated with before setRootTag stores this binding on it,
        // so the binding can later be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
