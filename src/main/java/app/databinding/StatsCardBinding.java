/*
 * Abstract base holding the fifteen views of a stats card as final public fields. Several
 * constructor parameters are stored under different field names, so a subclass must follow the
 * parameter order rather than the field names. That order is titleText, valueText, squareLayout,
 * the four icons, footerLayout, extraIcon, bottomLayout, the three dividers, subtitleText and
 * bottomRow.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareLinearLayout;
import de.garbelio.trackmytime.view.StrokedTextView;

public abstract class StatsCardBinding extends ViewDataBinding {
  @NonNull
  public final View spaceMiddle;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout titleLabel;

  protected StatsCardBinding(Object component, View root, int fieldCount, StrokedTextView titleText,
      TextView valueText, SquareLinearLayout squareLayout, ImageView iconOne,
      ImageView iconTwo, ImageView iconThree, ImageView iconFour, LinearLayout footerLayout,
      ImageView extraIcon, LinearLayout bottomLayout, View dividerOne, View dividerTwo,
      View dividerThree, StrokedTextView subtitleText, LinearLayout bottomRow) {
    super(component, root, fieldCount);
    this.titleText = titleText;
    this.valueText = valueText;
    // Renamed on assignment: squareLayout becomes horizontalGroups, extraIcon becomes
    // missingButton, dividerOne to dividerThree become spaceLeft, spaceMiddle and spaceRight,
    // subtitleText becomes nameView, and bottomRow becomes titleLabel.
    this.horizontalGroups = squareLayout;
    // iconOne to iconFour and extraIcon are all ImageView, and the three dividers are plain View,
    // so a swapped argument still compiles and binds the wrong view.
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.footerLayout = footerLayout;
    this.missingButton = extraIcon;
    this.bottomLayout = bottomLayout;
    this.spaceLeft = dividerOne;
    this.spaceMiddle = dividerTwo;
    this.spaceRight = dividerThree;
    this.nameView = subtitleText;
    this.titleLabel = bottomRow;
  }

  @NonNull
  public final View spaceLeft;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View spaceRight;

  @NonNull
  public final StrokedTextView nameView;

  @NonNull
  public final SquareLinearLayout horizontalGroups;

  @NonNull
  public final ImageView missingButton;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final StrokedTextView titleText;
}
