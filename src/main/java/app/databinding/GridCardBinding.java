/*
 * Holds references to a layout built from two CardViews, two GridCardViews and two ImageViews,
 * plus container layouts and a caption. They are stored by a protected constructor after
 * ViewDataBinding receives the root, binding component and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.garbelio.trackmytime.view.GridCardView;

public abstract class GridCardBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
    public final CardView firstCard;

  @NonNull
    public final CardView secondCard;

  @NonNull
    public final GridCardView gridCardLeft;

  @NonNull
    public final ImageView imageLeft;

  @NonNull
    public final GridCardView gridCardRight;

  @NonNull
    public final ConstraintLayout containerLayout;

  @NonNull
    public final ImageView imageRight;

  @NonNull
    public final LinearLayout listLayout;

  @NonNull
    public final RelativeLayout contentLayout;

  @NonNull
    public final TextView captionText;

  /**
   * The ten view arguments are assigned in declaration order. Three pairs share a type (CardView,
   * GridCardView, ImageView), so swapping left for right within a pair compiles and only shows as
   * misplaced views at run time.
   */
  protected GridCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView firstCard, CardView secondCard, GridCardView gridCardLeft, ImageView imageLeft,
      GridCardView gridCardRight, ConstraintLayout containerLayout, ImageView imageRight,
      LinearLayout listLayout, RelativeLayout contentLayout, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.gridCardLeft = gridCardLeft;
    this.imageLeft = imageLeft;
    this.gridCardRight = gridCardRight;
    this.containerLayout = containerLayout;
    this.imageRight = imageRight;
    this.listLayout = listLayout;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
  }
}
