/*
 * Holds a drawer layout, a title text, a content container and a nested NavListBinding as public
 * final fields. They are set once through the protected constructor, after ViewDataBinding
 * receives the binding component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class DrawerTextBinding extends ViewDataBinding {

    //region The Views with IDs

    public final DrawerLayout drawerLayout;
    public final StyledTextView titleText;
    /**
     * A whole child binding rather than a view. The views it covers are reached through its own
     * fields.
     */
    public final NavListBinding navList;
    public final LinearLayout contentContainer;

    //endregion

    protected DrawerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                DrawerLayout drawerLayout, StyledTextView titleText,
                                NavListBinding navList, LinearLayout contentContainer) {
        super(_bindingComponent, _root, _localFieldCount);

        this.drawerLayout = drawerLayout;
        this.titleText = titleText;
        this.navList = navList;
        this.contentContainer = contentContainer;
    }
}
