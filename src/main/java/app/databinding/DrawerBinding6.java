/*
 * Abstract base holding the drawer layout, the nested nav list binding and the help section view
 * for a subclass that maps them from the layout. The constructor takes navList before helpSection,
 * unlike the field order, and stores each as a final reference.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.HelpSectionView;

public abstract class DrawerBinding6 extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HelpSectionView helpSection;

  @NonNull
  public final NavListBinding navList;

  protected DrawerBinding6(Object component, View root, int fieldCount,
      DrawerLayout drawerLayout, NavListBinding navList, HelpSectionView helpSection) {
    super(component, root, fieldCount);
    this.drawerLayout = drawerLayout;
    this.navList = navList;
    this.helpSection = helpSection;
  }
}
