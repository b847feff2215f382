/*
 * Abstract binding base for a drawer screen. It holds a DrawerLayout, a KitsView, two image
 * buttons, a root layout and the binding of an included navigation list, all set once in the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.KitsView;

public abstract class KitsDrawerBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final DrawerLayout drawerLayout;
    public final KitsView kitsView;
    /**
     * Holds a nested binding rather than a view, so the included layout's own views are reached
     * through this object.
     */
    public final NavListBinding navList;
    public final ImageButton menuButton;
    public final RelativeLayout rootLayout;

    /**
     * The parameter order differs from the field order, so menuButton comes third and kitsView
     * fourth. A subclass must match this order when casting.
     */
    protected KitsDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeButton, DrawerLayout drawerLayout, ImageButton menuButton, KitsView kitsView, NavListBinding navList, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.drawerLayout = drawerLayout;
        this.menuButton = menuButton;
        this.kitsView = kitsView;
        this.navList = navList;
        this.rootLayout = rootLayout;
    }
}
