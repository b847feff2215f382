/*
 * Gives typed, non-null access to the views of a drawer layout: the DrawerLayout itself, two
 * StyledButton fields, a RelativeLayout and the binding of an included navigation list. The
 * protected constructor only stores what it is handed, so DrawerButtonsBindingImpl must resolve
 * every view from the inflated tree and pass it in the declared parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.style.StyledButton;

public abstract class DrawerButtonsBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final StyledButton buttonFirst;

    /**
     * Unlike the other fields this is a binding object, and the included layout's own views are
     * reached through it.
     */
    @NonNull
    public final NavListBinding navList;

    @NonNull
    public final StyledButton buttonSecond;

    @NonNull
    public final RelativeLayout relativeLayout;

    protected DrawerButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DrawerLayout drawerLayout, StyledButton buttonFirst, NavListBinding navList,
        StyledButton buttonSecond, RelativeLayout relativeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.buttonFirst = buttonFirst;
        this.navList = navList;
        this.buttonSecond = buttonSecond;
        this.relativeLayout = relativeLayout;
    }

}
