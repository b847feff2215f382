package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareLinearLayout;
import de.garbelio.trackmytime.view.style.StyledTextView;

/**
 * Base for a square card with four icons, two columns and three dividers.
 */
public abstract class CardBinding extends ViewDataBinding {
    public final LinearLayout leftColumn;
    public final CardView cardView;
    public final ImageView iconFour;
    public final ImageView iconThree;
    public final SquareLinearLayout squareLayout;
    public final View dividerOne;
    public final View dividerTwo;
    public final StyledTextView titleText;
    public final View dividerThree;
    public final LinearLayout rightColumn;
    public final ImageView iconOne;
    public final ImageView iconTwo;

    /**
     * Icons arrive as one to four and dividers as one to three, all with the same type. Only the
     * position of each argument tells them apart.
     */
    protected CardBinding(Object bindingComponent, View root, int localFieldCount, SquareLinearLayout squareLayout, CardView cardView, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour, LinearLayout leftColumn, LinearLayout rightColumn, View dividerOne, View dividerTwo, View dividerThree, StyledTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.squareLayout = squareLayout;
        this.cardView = cardView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        // All fields are final, so the views are fixed for the life of the binding.
        this.titleText = titleText;
    }
}
