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
  public final RelativeLayout firstContainer;

  /**
   * Parameters are not in field declaration order. A subclass must pass them in this order:
   * primaryButton, secondaryButton, firstContainer, secondContainer, title, label, closeButton,
   * counter, paintSets.
   */
  protected PaintSetsBinding(Object component, View root, int fieldCount,
      StyledWhiteImageButton primaryButton, ImageButton secondaryButton,
      RelativeLayout firstContainer, RelativeLayout secondContainer, StyledTextView title,
      TextView label, StyledWhiteImageButton closeButton, TextView counter,
      PaintSetsView paintSets) {
    // Every final field, including those declared below, is assigned once in this constructor.
    super(component, root, fieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.title = title;
    this.label = label;
    this.closeButton = closeButton;
    this.counter = counter;
    this.paintSets = paintSets;
  }

  @NonNull
  public final StyledWhiteImageButton primaryButton;

  @NonNull
  public final RelativeLayout secondContainer;

  @NonNull
  public final StyledTextView title;

  @NonNull
  public final StyledWhiteImageButton closeButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageButton secondaryButton;

  @NonNull
  public final PaintSetsView paintSets;
}
