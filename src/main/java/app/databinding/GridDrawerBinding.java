/*
 * Gives typed access to a drawer layout, a grid view and the binding of an included navigation
 * list. A subclass builds all three and passes them to the protected constructor, which stores
 * them in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class GridDrawerBinding extends ViewDataBinding {

    @NonNull
    public final DrawerLayout drawer;

    /**
     * A nested binding rather than a view, so callers reach the navigation list's own views
     * through it.
     */
    @NonNull
    public final NavListBinding navList;

    @NonNull
    public final GridView gridView;


    protected GridDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout drawer
        , NavListBinding navList
        , GridView gridView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
        this.navList = navList;
        this.gridView = gridView;
    }

}
