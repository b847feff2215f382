/*
 * Holds references to nine views of one layout as public final fields, so callers reach them
 * without lookups. A subclass supplies the views through the protected constructor, which passes
 * the binding component, root and local field count to ViewDataBinding and then stores each view
 * as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.BitsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class BitsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final StyledWhiteImageButton actionButton;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final BitsView bitsView;

  protected BitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, ImageButton backButton, StyledWhiteImageButton actionButton,
      LinearLayout bodyLayout, RelativeLayout leftLayout, RelativeLayout rightLayout,
      TextView titleText, TextView valueText, BitsView bitsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.bodyLayout = bodyLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.titleText = titleText;
    this.valueText = valueText;
    this.bitsView = bitsView;
  }
}
