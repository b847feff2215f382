/*
 * Holds final references to the views of a card grid layout: two CardViews, two GridCardViews, two
 * ImageViews, a TextView, and ScrollView, LinearLayout, RelativeLayout and ConstraintLayout
 * containers. A subclass finds and casts the views and passes them to the protected constructor.
 * That constructor forwards the binding component, root and local field count to ViewDataBinding
 * and then stores each one. Nothing here binds data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GridCardBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardBottom;
    @NonNull
    public final androidx.cardview.widget.CardView cardTop;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final de.garbelio.trackmytime.view.GridCardView gridCardBottom;
    @NonNull
    public final de.garbelio.trackmytime.view.GridCardView gridCardTop;
    @NonNull
    public final android.widget.ImageView imageLeft;
    @NonNull
    public final android.widget.ImageView imageRight;
    @NonNull
    public final android.widget.LinearLayout mainLinearLayout;
    @NonNull
    public final android.widget.RelativeLayout mainRelativeLayout;
    @NonNull
    public final android.widget.ScrollView mainScrollView;
    @NonNull
    public final android.widget.TextView textViewTitle;
    /**
     * Parameters follow neither field nor alphabetical order. The pairs cardBottom/cardTop,
     * gridCardBottom/gridCardTop and imageLeft/imageRight each share a type, so a swapped pair
     * compiles but exposes the wrong view under each name.
     */
    protected GridCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageLeft
        , androidx.cardview.widget.CardView cardBottom
        , androidx.cardview.widget.CardView cardTop
        , android.widget.ImageView imageRight
        , de.garbelio.trackmytime.view.GridCardView gridCardBottom
        , de.garbelio.trackmytime.view.GridCardView gridCardTop
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , android.widget.LinearLayout mainLinearLayout
        , android.widget.RelativeLayout mainRelativeLayout
        , android.widget.ScrollView mainScrollView
        , android.widget.TextView textViewTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLeft = imageLeft;
        this.cardBottom = cardBottom;
        this.cardTop = cardTop;
        this.imageRight = imageRight;
        this.gridCardBottom = gridCardBottom;
        this.gridCardTop = gridCardTop;
        this.constraintLayout = constraintLayout;
        this.mainLinearLayout = mainLinearLayout;
        this.mainRelativeLayout = mainRelativeLayout;
        this.mainScrollView = mainScrollView;
        this.textViewTitle = textViewTitle;
    }
}
