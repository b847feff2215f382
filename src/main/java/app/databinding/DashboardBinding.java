/*
 * Exposes twenty views of a dashboard layout as public final fields. A subclass sets them once
 * through the protected constructor, and the constructor passes the binding component, root and
 * local field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class DashboardBinding extends androidx.databinding.ViewDataBinding{

    //bindings
    public final androidx.cardview.widget.CardView cardTop;
    public final android.widget.ImageView imageTop;
    /**
     * The card, image and grid fields come in numbered sets. The constructor does not check the
     * arguments, so a field holds null whenever the subclass passes null for it.
     */
    public final de.garbelio.trackmytime.view.GridCardView gridFirst;
    public final androidx.cardview.widget.CardView cardSecond;
    public final android.widget.ImageView imageSecond;
    public final de.garbelio.trackmytime.view.GridCardView gridSecond;
    public final androidx.cardview.widget.CardView cardThird;
    public final android.widget.ImageView imageThird;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintContent;
    public final android.widget.ImageView imageFourth;
    public final de.garbelio.trackmytime.view.GridCardView gridFourth;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.ImageView imageFifth;
    public final de.garbelio.trackmytime.view.GridCardView gridFifth;
    public final androidx.cardview.widget.CardView cardFifth;
    public final de.garbelio.trackmytime.view.GridCardView gridSixth;
    public final androidx.cardview.widget.CardView cardSixth;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView titleText;

    /**
     * Parameters follow field declaration order and are stored strictly by position. Several share
     * a type: four CardView, five ImageView and five GridCardView. Swapping, for example, cardTop
     * and cardSecond still compiles, and each field then points at the other card.
     */
    protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardTop
        , android.widget.ImageView imageTop
        , de.garbelio.trackmytime.view.GridCardView gridFirst
        , androidx.cardview.widget.CardView cardSecond
        , android.widget.ImageView imageSecond
        , de.garbelio.trackmytime.view.GridCardView gridSecond
        , androidx.cardview.widget.CardView cardThird
        , android.widget.ImageView imageThird
        , androidx.constraintlayout.widget.ConstraintLayout constraintContent
        , android.widget.ImageView imageFourth
        , de.garbelio.trackmytime.view.GridCardView gridFourth
        , android.widget.LinearLayout footerLayout
        , android.widget.RelativeLayout headerLayout
        , android.widget.ImageView imageFifth
        , de.garbelio.trackmytime.view.GridCardView gridFifth
        , androidx.cardview.widget.CardView cardFifth
        , de.garbelio.trackmytime.view.GridCardView gridSixth
        , androidx.cardview.widget.CardView cardSixth
        , android.widget.ScrollView scrollView
        , android.widget.TextView titleText
    ) {
        // Java requires the super call first. It records the binding component, root and local
        // field count before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTop = cardTop;
        this.imageTop = imageTop;
        this.gridFirst = gridFirst;
        this.cardSecond = cardSecond;
        this.imageSecond = imageSecond;
        this.gridSecond = gridSecond;
        this.cardThird = cardThird;
        this.imageThird = imageThird;
        this.constraintContent = constraintContent;
        this.imageFourth = imageFourth;
        this.gridFourth = gridFourth;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.imageFifth = imageFifth;
        this.gridFifth = gridFifth;
        this.cardFifth = cardFifth;
        this.gridSixth = gridSixth;
        this.cardSixth = cardSixth;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

}
