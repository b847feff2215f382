/*
 * Stores two RelativeLayouts and a HeightRestrictedRecyclerView as public final fields, set once
 * through the protected constructor; SplitListBinding passes them from its mapped slots 1, 2 and 3
 * in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;

public abstract class SplitListBindingBase extends ViewDataBinding {

    public final RelativeLayout leftLayout;

    public final RelativeLayout rightLayout;

    public final HeightRestrictedRecyclerView recyclerView;

    /**
     * Arguments are kept as given, null included.
     */
    protected SplitListBindingBase(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout leftLayout
            , RelativeLayout rightLayout
            , HeightRestrictedRecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
    }
}
