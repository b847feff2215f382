/*
 * Holds final references to an AccentView, a LinearLayout and a VerticalTextView. A subclass
 * constructor hands them in once, after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.VerticalTextView;
import de.garbelio.trackmytime.view.style.AccentView;

public abstract class VerticalLabelBinding extends ViewDataBinding {
  @NonNull
  public final AccentView accentView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final VerticalTextView verticalLabel;

  protected VerticalLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccentView accentView, LinearLayout contentLayout, VerticalTextView verticalLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accentView = accentView;
    this.contentLayout = contentLayout;
    this.verticalLabel = verticalLabel;
  }
}
