/*
 * Wraps a layout whose only exposed view is one LinearLayout, which the protected constructor
 * stores after ViewDataBinding's own setup.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
