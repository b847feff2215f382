/*
 * Holds a DrawerLayout, back and menu buttons, a RecipesView and a nested NavListBinding. All of
 * them are final and set by the protected constructor after ViewDataBinding receives the base
 * arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.RecipesView;

public abstract class RecipesBinding extends androidx.databinding.ViewDataBinding {
    public final ImageButton backButton;
    public final DrawerLayout drawerLayout;
    public final ImageButton menuButton;
    /**
     * A binding, not a View, so the navigation views are reached through its own fields.
     */
    public final NavListBinding navInclude;
    public final RecipesView recipesView;

    protected RecipesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton backButton, DrawerLayout drawerLayout, ImageButton menuButton
            , NavListBinding navInclude, RecipesView recipesView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.drawerLayout = drawerLayout;
        this.menuButton = menuButton;
        this.navInclude = navInclude;
        this.recipesView = recipesView;
    }
}
