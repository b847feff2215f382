/*
 * Holds the kits drawer's account button, DrawerLayout, KitsView, report layout and nested
 * NavListBinding as public final fields. The protected constructor assigns each field once after
 * ViewDataBinding receives the component, root view and observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.KitsView;

public abstract class KitsDrawerBindingBase extends ViewDataBinding {
  public final ImageButton accountButton;

  public final DrawerLayout drawer;

  public final KitsView kitsView;

  /**
   * main is the nested list's binding object, not a view.
   */
  public final NavListBinding main;

  public final RelativeLayout reportLayout;

  protected KitsDrawerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton accountButton, DrawerLayout drawer, KitsView kitsView, NavListBinding main,
      RelativeLayout reportLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountButton = accountButton;
    this.drawer = drawer;
    this.kitsView = kitsView;
    this.main = main;
    this.reportLayout = reportLayout;
  }
}
