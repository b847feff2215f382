/*
 * Holds public final references to the 18 views of a gallery item: cards, linear layouts, text
 * views, image buttons, a square layout and a GalleryGroupItem. A subclass constructor supplies
 * the views in a fixed order. This constructor passes the component, root and local field count on
 * to ViewDataBinding and then stores each view once. Code elsewhere reaches any part of the item
 * through these fields without an id lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.garbelio.trackmytime.view.SquareRelativeLayout;
import de.garbelio.trackmytime.view.items.GalleryGroupItem;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Declared abstract, so only a subclass constructor can create it, and that subclass's super call
 * decides which inflated view lands in which field.
 */
public abstract class GalleryItemBinding3 extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageButton actionButton;
    public final TextView titleView;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final CardView thumbCard;
    public final SquareRelativeLayout squareLayout;
    public final LinearLayout bottomLayout;
    public final CardView badgeCard;
    public final ConstraintLayout constraintRoot;
    public final ImageView previewImage;
    public final GalleryGroupItem groupItem;
    public final CardView overlayCard;
    public final StyledTextView captionText;
    public final StyledTextView dateText;
    public final StyledTextView countText;
    public final StyledWhiteImageButton favoriteButton;
    public final LinearLayout footerLayout;
    public final CardView footerCard;


    protected GalleryItemBinding3(Object bindingComponent, View root, int localFieldCount
        , ImageButton actionButton
        , TextView titleView
        , LinearLayout leftLayout
        , LinearLayout rightLayout
        , CardView thumbCard
        , SquareRelativeLayout squareLayout
        , LinearLayout bottomLayout
        , CardView badgeCard
        , ConstraintLayout constraintRoot
        , ImageView previewImage
        , GalleryGroupItem groupItem
        , CardView overlayCard
        , StyledTextView captionText
        , StyledTextView dateText
        , StyledTextView countText
        , StyledWhiteImageButton favoriteButton
        , LinearLayout footerLayout
        , CardView footerCard
    ) {
        // Arguments are matched by position only, and several share a type: four LinearLayout,
        // four CardView and three StyledTextView parameters. An exchange between two of the same
        // type still compiles but fills the wrong fields. Each field is final, so after this
        // constructor it can never point at another view.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.thumbCard = thumbCard;
        this.squareLayout = squareLayout;
        this.bottomLayout = bottomLayout;
        this.badgeCard = badgeCard;
        this.constraintRoot = constraintRoot;
        this.previewImage = previewImage;
        this.groupItem = groupItem;
        this.overlayCard = overlayCard;
        this.captionText = captionText;
        this.dateText = dateText;
        this.countText = countText;
        this.favoriteButton = favoriteButton;
        this.footerLayout = footerLayout;
        this.footerCard = footerCard;
    }

}
