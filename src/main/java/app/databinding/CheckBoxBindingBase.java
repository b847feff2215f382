/*
 * Exposes one StyledCheckBox as a public final field, set once by the protected constructor after
 * ViewDataBinding receives the component, root view and observed-field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledCheckBox;

public abstract class CheckBoxBindingBase extends ViewDataBinding {
  public final StyledCheckBox checkBox;

  protected CheckBoxBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      StyledCheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }
}
