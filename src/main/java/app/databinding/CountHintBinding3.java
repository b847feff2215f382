/*
 * Holds eleven view references for a count hint layout, stored by a protected constructor after
 * ViewDataBinding receives the root, binding component and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class CountHintBinding3 extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final RelativeLayout rootLayout;

  @NonNull
    public final StyledTextView valueText;

  @NonNull
    public final RelativeLayout panelLayout;

  @NonNull
    public final StyledImageButton editButton;

  @NonNull
    public final LinearLayout rowLayout;

  @NonNull
    public final RelativeLayout foregroundViewGroup;

  @NonNull
    public final StyledImageButton hasPhotos;

  @NonNull
    public final CountHint countHint;

  @NonNull
    public final StyledTextView captionText;

  @NonNull
    public final LinearLayout leftColumn;

  @NonNull
    public final LinearLayout rightColumn;

  /**
   * Three parameters are stored under different field names: plusButton goes to editButton,
   * bottomPanel to foregroundViewGroup, and minusButton to hasPhotos. Callers must pass arguments
   * in parameter order, not by field name.
   */
  protected CountHintBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, StyledTextView valueText, RelativeLayout panelLayout,
      StyledImageButton plusButton, LinearLayout rowLayout, RelativeLayout bottomPanel,
      StyledImageButton minusButton, CountHint countHint, StyledTextView captionText,
      LinearLayout leftColumn, LinearLayout rightColumn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.valueText = valueText;
    this.panelLayout = panelLayout;
    this.editButton = plusButton;
    this.rowLayout = rowLayout;
    this.foregroundViewGroup = bottomPanel;
    this.hasPhotos = minusButton;
    this.countHint = countHint;
    this.captionText = captionText;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
  }
}
