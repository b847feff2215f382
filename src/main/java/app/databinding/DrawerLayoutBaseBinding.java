/*
 * Holds the views of a drawer layout together with the binding of an included navigation list, all
 * passed in by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DrawerLayoutBaseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawer;
    @NonNull
    public final android.widget.TextView title;
    /**
     * A binding rather than a view. MainDrawerBinding6 registers it as a contained binding and
     * forwards invalidation and execution to it.
     */
    @NonNull
    public final NavListBinding navList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected DrawerLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout drawer
        , android.widget.TextView title
        , NavListBinding navList
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
        this.title = title;
        this.navList = navList;
        this.recyclerView = recyclerView;
    }
}
