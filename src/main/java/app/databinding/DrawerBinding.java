/*
 * Holds a drawer layout, its content layout and the included navigation list's own binding,
 * NavListBinding. The protected constructor sets all three once from the views a subclass
 * supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavListBinding navList;

  @NonNull
  public final LinearLayout contentLayout;

  protected DrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, NavListBinding navList, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navList = navList;
    this.contentLayout = contentLayout;
  }
}
