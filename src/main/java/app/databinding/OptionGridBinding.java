/*
 * Holds typed references to an emoji option grid's views: two edit-area layouts, a clear button
 * with its label, a hidden-toggle button and ten option text views. Fields are assigned once from
 * constructor arguments in this parameter order by a subclass that finds the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Typed views for the emoji option grid with its clear, hidden and edit actions.
 */
public abstract class OptionGridBinding extends ViewDataBinding {
  public final LinearLayout editActions;

  public final LinearLayout editDivider;

  public final TextView clearButton;

  public final TextView clearLabel;

  public final ImageButton hiddenButton;

  /**
   * option0 through option9 are ten separate fields, so iterating them needs an explicit list.
   */
  public final TextView option0;

  public final TextView option1;

  public final TextView option2;

  public final TextView option3;

  public final TextView option4;

  public final TextView option5;

  public final TextView option6;

  public final TextView option7;

  public final TextView option8;

  public final TextView option9;

  protected OptionGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout editActions, LinearLayout editDivider, TextView clearButton,
      TextView clearLabel, ImageButton hiddenButton, TextView option0, TextView option1,
      TextView option2, TextView option3, TextView option4, TextView option5, TextView option6,
      TextView option7, TextView option8, TextView option9) {
    // The superclass is built first; the view references are then copied in argument order.
    super(_bindingComponent, _root, _localFieldCount);
    this.editActions = editActions;
    this.editDivider = editDivider;
    this.clearButton = clearButton;
    this.clearLabel = clearLabel;
    this.hiddenButton = hiddenButton;
    this.option0 = option0;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.option7 = option7;
    this.option8 = option8;
    this.option9 = option9;
  }
}
