/*
 * Holds references for a drawer screen: two image buttons, the DrawerLayout, a KitsView, a content
 * RelativeLayout and the binding of an included navigation list. The navList field stores a
 * NavListBinding rather than a view, so its views are reached through that nested binding. All six
 * are stored once after ViewDataBinding has been set up with the component, root and local field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.KitsView;

public abstract class MainDrawerBinding3 extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageButton menuButton;
    public final DrawerLayout drawerLayout;
    public final ImageButton closeButton;
    public final KitsView kitsView;
    public final NavListBinding navList;
    public final RelativeLayout contentLayout;


    protected MainDrawerBinding3(Object bindingComponent, View root, int localFieldCount
        , ImageButton menuButton
        , DrawerLayout drawerLayout
        , ImageButton closeButton
        , KitsView kitsView
        , NavListBinding navList
        , RelativeLayout contentLayout
        ) {
        // Each field is final and assigned exactly once below, so a null argument stays null.
        super(bindingComponent, root, localFieldCount);
        this.menuButton = menuButton;
        this.drawerLayout = drawerLayout;
        this.closeButton = closeButton;
        this.kitsView = kitsView;
        this.navList = navList;
        this.contentLayout = contentLayout;
    }

}
