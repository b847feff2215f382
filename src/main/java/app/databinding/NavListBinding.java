/*
 * Exposes the three RecyclerViews and the NestedScrollView of a navigation list layout as public
 * final fields, assigned once by a subclass through the protected constructor. MainActivityBinding
 * receives an instance of this type from its include slot and forwards invalidation, pending
 * checks and binding passes to it.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NavListBinding extends ViewDataBinding {

    public final RecyclerView navDocList;

    public final RecyclerView navColorList;

    public final RecyclerView navMiscList;

    public final NestedScrollView scrollView;

    /**
     * Arguments are stored after the ViewDataBinding constructor returns and never change.
     */
    protected NavListBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView navDocList
            , RecyclerView navColorList
            , RecyclerView navMiscList
            , NestedScrollView scrollView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.navDocList = navDocList;
        this.navColorList = navColorList;
        this.navMiscList = navMiscList;
        this.scrollView = scrollView;
    }
}
