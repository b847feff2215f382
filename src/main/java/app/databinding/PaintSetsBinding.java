/*
 * Abstract base exposing nine views of a paint sets screen as final fields, each assigned once in
 * the constructor. The views are two StyledWhiteImageButtons, two RelativeLayouts, two TextViews,
 * an ImageButton, a StyledTextView and the PaintSetsView. Several parameters share a type:
 * clearButton and hideHintButton, hintLayout and emptyStateView, and label and counter. A subclass
 * that passes any of these pairs in the wrong order still compiles and binds the wrong views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.PaintSetsView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class PaintSetsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout hintLayout;

  /**
   * Parameters are not in field declaration order. A subclass must pass them in this order:
   * clearButton, selectNoneButton, hintLayout, emptyStateView, headerText, label, hideHintButton,
   * counter, paintSetsView.
   */
  protected PaintSetsBinding(Object component, View root, int fieldCount,
      StyledWhiteImageButton clearButton, ImageButton selectNoneButton,
      RelativeLayout hintLayout, RelativeLayout emptyStateView, StyledTextView headerText,
      TextView label, StyledWhiteImageButton hideHintButton, TextView counter,
      PaintSetsView paintSetsView) {
    // fieldCount goes to ViewDataBinding, where it sizes the table of observed fields; the view
    // fields are assigned only after this call returns.
    super(component, root, fieldCount);
    this.clearButton = clearButton;
    this.selectNoneButton = selectNoneButton;
    this.hintLayout = hintLayout;
    this.emptyStateView = emptyStateView;
    this.headerText = headerText;
    this.label = label;
    this.hideHintButton = hideHintButton;
    this.counter = counter;
    this.paintSetsView = paintSetsView;
  }

  @NonNull
  public final StyledWhiteImageButton clearButton;

  @NonNull
  public final RelativeLayout emptyStateView;

  @NonNull
  public final StyledTextView headerText;

  @NonNull
  public final StyledWhiteImageButton hideHintButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageButton selectNoneButton;

  @NonNull
  public final PaintSetsView paintSetsView;
}
