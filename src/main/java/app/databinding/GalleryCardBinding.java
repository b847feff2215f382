/*
 * Exposes seventeen views of a gallery card layout as public final fields. A subclass fills them
 * once through the protected constructor, while ViewDataBinding keeps the root, binding component
 * and local field count.
 */
package app.databinding;

import android.view.View;

public abstract class GalleryCardBinding extends androidx.databinding.ViewDataBinding{

    //bindings
    public final android.widget.ImageButton backButton;
    public final android.widget.ImageButton menuButton;
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout contentLayout;
    public final de.garbelio.trackmytime.view.SquareRelativeLayout squareLayout;
    public final androidx.cardview.widget.CardView cardOne;
    public final android.widget.ImageView imageOne;
    public final android.widget.TextView labelText;
    public final androidx.cardview.widget.CardView cardTwo;
    public final android.widget.ImageView imageTwo;
    public final android.widget.LinearLayout footerLayout;
    public final de.garbelio.trackmytime.view.style.StyledTextView captionText;
    public final android.widget.ImageView imageThree;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageButton actionButton;
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton selectButton;
    public final android.widget.TextView subtitleText;

    /**
     * Each argument lands in the field of the same name by position. Several groups share a type:
     * the ImageButton trio backButton, menuButton and actionButton, the ImageView trio imageOne to
     * imageThree, and the TextView trio titleText, labelText and subtitleText. Passing members of
     * a group in another order compiles and silently swaps the fields.
     */
    protected GalleryCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , android.widget.ImageButton menuButton
        , android.widget.TextView titleText
        , android.widget.LinearLayout contentLayout
        , de.garbelio.trackmytime.view.SquareRelativeLayout squareLayout
        , androidx.cardview.widget.CardView cardOne
        , android.widget.ImageView imageOne
        , android.widget.TextView labelText
        , androidx.cardview.widget.CardView cardTwo
        , android.widget.ImageView imageTwo
        , android.widget.LinearLayout footerLayout
        , de.garbelio.trackmytime.view.style.StyledTextView captionText
        , android.widget.ImageView imageThree
        , android.widget.ProgressBar progressBar
        , android.widget.ImageButton actionButton
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton selectButton
        , android.widget.TextView subtitleText
    ) {
        // The super call must come first; it records the binding component, root and local field
        // count before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.squareLayout = squareLayout;
        this.cardOne = cardOne;
        this.imageOne = imageOne;
        this.labelText = labelText;
        this.cardTwo = cardTwo;
        this.imageTwo = imageTwo;
        this.footerLayout = footerLayout;
        this.captionText = captionText;
        this.imageThree = imageThree;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.selectButton = selectButton;
        this.subtitleText = subtitleText;
    }

}
