/*
 * Holds references to a button and its description text, both stored unchanged by the protected
 * constructor after ViewDataBinding receives the root, binding component and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class ButtonTextBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final StyledButton actionButton;

  @NonNull
    public final StyledTextView descriptionText;

  protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledButton actionButton, StyledTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
  }
}
