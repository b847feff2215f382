/*
 * Holds one non-null HeightRestrictedRecyclerView. The protected constructor hands the component,
 * root and local field count to ViewDataBinding and stores the view that a subclass resolves.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;

public abstract class RecyclerBinding2 extends ViewDataBinding {
    @NonNull
    public final HeightRestrictedRecyclerView recyclerView;

    protected RecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        HeightRestrictedRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
