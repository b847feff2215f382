/*
 * Holds final, typed references to the views of the locators layout and to the nested binding of
 * its included navigation list. A generated subclass resolves them from the inflated tree. It
 * passes them up together with the component, the root and the local field count for
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_locators.xml: its views by id and the included navigation list.
 */
public abstract class ActivityLocatorsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout;
    @NonNull
    public final app.databinding.NavListBinding navigation;
    @NonNull
    public final android.widget.RelativeLayout header;
    @NonNull
    public final android.widget.ImageButton webButton;
    @NonNull
    public final de.garbelio.trackmytime.view.KitsView kitList;

    protected ActivityLocatorsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout appDrawerLayout
        , app.databinding.NavListBinding navigation
        , android.widget.RelativeLayout header
        , android.widget.ImageButton webButton
        , de.garbelio.trackmytime.view.KitsView kitList
    ) {
        // The base class receives the root and the field count. The five references are then set
        // once and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.appDrawerLayout = appDrawerLayout;
        this.navigation = navigation;
        this.header = header;
        this.webButton = webButton;
        this.kitList = kitList;
    }
}
