/*
 * Keeps final, typed references to the plans layout's drawer, its nested navigation binding, the
 * kit list view and a single button. A generated subclass fills them once through the protected
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_plans.xml: its views by id and the included navigation list.
 */
public abstract class ActivityPlansBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawer;
    @NonNull
    public final app.databinding.NavListBinding navList;
    @NonNull
    public final de.garbelio.trackmytime.view.KitsView kitsView;
    @NonNull
    public final android.widget.ImageButton button;

    /**
     * Arguments arrive in slot order from the subclass: drawer, navigation, kit view, button.
     */
    protected ActivityPlansBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout drawer
        , app.databinding.NavListBinding navList
        , de.garbelio.trackmytime.view.KitsView kitsView
        , android.widget.ImageButton button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
        this.navList = navList;
        this.kitsView = kitsView;
        this.button = button;
    }
}
