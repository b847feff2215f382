/*
 * Abstract base that holds the DrawerLayout root and the included NavListBinding as public final
 * fields; a subclass constructor sets them once and passes localFieldCount on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

    public abstract class NavDrawerBinding3 extends ViewDataBinding {

    protected NavDrawerBinding3(Object bindingComponent, View root,
    int localFieldCount, DrawerLayout drawerLayout, NavListBinding navList) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.navList = navList;
        }

    public final DrawerLayout drawerLayout;

    public final NavListBinding navList;
    }
