/*
 * Exposes the card layout's icon, root and text views as public final fields, each set once by the
 * protected constructor after ViewDataBinding receives the component, root view and observed-field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardBindingBase extends ViewDataBinding {
  public final ImageView icon;

  public final RelativeLayout root;

  public final TextView text;

  protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout root, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
    this.text = text;
  }
}
