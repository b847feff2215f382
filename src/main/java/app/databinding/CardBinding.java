/*
 * Holds final references to the views of a card layout: four images, two column layouts, three
 * spacer views, a square group layout and a text label. The constructor only stores what a
 * subclass passes in and adds no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareLinearLayout;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class CardBinding extends ViewDataBinding {
    public final LinearLayout leftColumn;
    public final CardView cardView;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final SquareLinearLayout horizontalGroups;
    public final View spaceLeft;
    public final View spaceMiddle;
    public final StyledTextView tagText;
    public final View spaceRight;
    public final LinearLayout rightColumn;
    public final ImageView fourthImage;
    public final ImageView firstImage;

    protected CardBinding(Object bindingComponent, View root, int localFieldCount, SquareLinearLayout squareLayout, CardView cardView, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour, LinearLayout leftColumn, LinearLayout rightColumn, View dividerOne, View dividerTwo, View dividerThree, StyledTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.horizontalGroups = squareLayout;
        this.cardView = cardView;
        // The icon parameters do not land on fields in order: iconOne goes to fourthImage, iconTwo
        // to firstImage, iconThree to thirdImage and iconFour to secondImage. A subclass must pass
        // its views with that mapping in mind, and because all four are ImageView a mix-up still
        // compiles.
        this.fourthImage = iconOne;
        this.firstImage = iconTwo;
        this.thirdImage = iconThree;
        this.secondImage = iconFour;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        // The three divider views are stored as spaceLeft, spaceMiddle and spaceRight in parameter
        // order.
        this.spaceLeft = dividerOne;
        this.spaceMiddle = dividerTwo;
        this.spaceRight = dividerThree;
        this.tagText = titleText;
    }
}
