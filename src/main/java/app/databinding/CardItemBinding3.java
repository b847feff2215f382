/*
 * Holds final references to the views of a card item: a CardView, a SquareLinearLayout, four image
 * views, three divider views, two column layouts and a caption text view. A subclass looks these
 * views up once and passes them to the constructor. The constructor hands the component, root and
 * local field count to ViewDataBinding and stores each view, and the fields never change after
 * that.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareLinearLayout;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class CardItemBinding3 extends ViewDataBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final SquareLinearLayout cardLayout;

    @NonNull
    public final ImageView imageB;

    @NonNull
    public final View dividerB;

    @NonNull
    public final LinearLayout leftColumn;

    @NonNull
    public final StyledTextView captionText;

    @NonNull
    public final View dividerA;

    @NonNull
    public final ImageView imageA;

    @NonNull
    public final ImageView imageC;

    @NonNull
    public final LinearLayout rightColumn;

    @NonNull
    public final ImageView imageD;

    @NonNull
    public final View dividerC;

    /**
     * The parameters come in a different order from the fields, so each argument must be matched
     * to its parameter by name. For example, the first view argument is cardLayout and the second
     * is card, while the fields declare card first. Many arguments share a type, so a swapped pair
     * still compiles.
     */
    protected CardItemBinding3(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull SquareLinearLayout cardLayout, @NonNull CardView card,
        @NonNull ImageView imageA, @NonNull ImageView imageB, @NonNull ImageView imageC,
        @NonNull ImageView imageD, @NonNull LinearLayout leftColumn,
        @NonNull LinearLayout rightColumn, @NonNull View dividerA, @NonNull View dividerB,
        @NonNull View dividerC, @NonNull StyledTextView captionText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.card = card;
      this.cardLayout = cardLayout;
      this.imageB = imageB;
      this.dividerB = dividerB;
      this.leftColumn = leftColumn;
      this.captionText = captionText;
      this.dividerA = dividerA;
      this.imageA = imageA;
      this.imageC = imageC;
      this.rightColumn = rightColumn;
      this.imageD = imageD;
      this.dividerC = dividerC;
    }
  }
