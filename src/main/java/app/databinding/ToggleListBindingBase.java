/*
 * Holds the toggle list's RecyclerView, container layouts, toggle label and empty-state text as
 * public final fields. Each field is assigned once in the protected constructor after
 * ViewDataBinding receives the component, root view and observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ToggleLabelView;

public abstract class ToggleListBindingBase extends ViewDataBinding {
  public final RecyclerView list;

  /**
   * Despite its name, in ToggleListBinding this field receives slot 1, the contentLayout view, and
   * not the layout root.
   */
  public final RelativeLayout root;

  public final LinearLayout topLayout;

  public final RelativeLayout headerLayout;

  public final ToggleLabelView toggleLabel;

  public final TextView emptyView;

  protected ToggleListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, RelativeLayout root, LinearLayout topLayout, RelativeLayout headerLayout,
      ToggleLabelView toggleLabel, TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.root = root;
    this.topLayout = topLayout;
    this.headerLayout = headerLayout;
    this.toggleLabel = toggleLabel;
    this.emptyView = emptyView;
  }
}
