/*
 * Holds the drawer's views and its nested NavListBinding as public final fields. Each field is
 * assigned once in the protected constructor after ViewDataBinding receives the component, root
 * view and observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class DrawerBindingBase2 extends ViewDataBinding {
  public final DrawerLayout drawer;

  public final StyledTextView headline;

  public final ImageView icon;

  /**
   * main is a binding object, not a view. The nav list's views are reached through main's own
   * fields.
   */
  public final NavListBinding main;

  public final StyledButton reportBugButton;

  public final RelativeLayout reportLayout;

  public final StyledTextView subline;

  protected DrawerBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawer, StyledTextView headline, ImageView icon, NavListBinding main,
      StyledButton reportBugButton, RelativeLayout reportLayout, StyledTextView subline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawer = drawer;
    this.headline = headline;
    this.icon = icon;
    this.main = main;
    this.reportBugButton = reportBugButton;
    this.reportLayout = reportLayout;
    this.subline = subline;
  }
}
