/*
 * Holds seven view references for a list item with header and footer layouts, an editable name, an
 * icon button, a done button and a label. They are stored by a protected constructor after
 * ViewDataBinding receives the root, binding component and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.WidthRestrictedTextView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;

public abstract class SquareListItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final LinearLayout containerLayout;

  @NonNull
    public final RelativeLayout headerLayout;

  @NonNull
    public final StyledEditText nameText;

  @NonNull
    public final StyledButton doneButton;

  @NonNull
    public final SquareImageButton iconButton;

  @NonNull
    public final RelativeLayout footerLayout;

  @NonNull
    public final WidthRestrictedTextView labelText;

  /**
   * Arguments map one to one onto the same-named fields. headerLayout and footerLayout are both
   * RelativeLayouts, so the compiler does not check their order.
   */
  protected SquareListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, RelativeLayout headerLayout, StyledEditText nameText,
      StyledButton doneButton, SquareImageButton iconButton, RelativeLayout footerLayout,
      WidthRestrictedTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.headerLayout = headerLayout;
    this.nameText = nameText;
    this.doneButton = doneButton;
    this.iconButton = iconButton;
    this.footerLayout = footerLayout;
    this.labelText = labelText;
  }
}
