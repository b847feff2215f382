package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.garbelio.trackmytime.view.SimpleProgressBar;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.BufferedTextView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

/**
 * Final references to 23 views of one layout, assigned once by this constructor.
 */
public abstract class ProgressItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final StyledImageButton actionButton;
    public final LinearLayout rowLayout;
    public final View rowDivider;
    public final StyledImageButton secondaryButton;
    public final FrameLayout frameLayout;
    public final TextView statusText;
    public final LinearLayout buttonLayout;
    public final SimpleProgressBar progressBar;
    public final StyledImageButton cancelButton;
    public final LinearLayout detailLayout;
    public final AccentView accentView;
    public final View topDivider;
    public final TextView titleText;
    public final LinearLayout infoLayout;
    public final StyledTextView detailText;
    public final ImageButton closeButton;
    public final StyledImageButton retryButton;
    public final RelativeLayout containerLayout;
    public final ImageView iconImage;
    public final CardView cardView;
    public final TextView countText;
    public final BufferedTextView bufferedText;
    public final AccentView badgeAccent;


    /**
     * Subclass super calls must pass views in this parameter order. Swapping two same-typed
     * arguments, for example titleText and countText, compiles but binds the wrong views.
     */
    protected ProgressItemBinding(Object bindingComponent, View root, int localFieldCount
        , StyledImageButton actionButton
        , LinearLayout rowLayout
        , View rowDivider
        , StyledImageButton secondaryButton
        , FrameLayout frameLayout
        , TextView statusText
        , LinearLayout buttonLayout
        , SimpleProgressBar progressBar
        , StyledImageButton cancelButton
        , LinearLayout detailLayout
        , AccentView accentView
        , View topDivider
        , TextView titleText
        , LinearLayout infoLayout
        , StyledTextView detailText
        , ImageButton closeButton
        , StyledImageButton retryButton
        , RelativeLayout containerLayout
        , ImageView iconImage
        , CardView cardView
        , TextView countText
        , BufferedTextView bufferedText
        , AccentView badgeAccent
        ) {
        // localFieldCount is forwarded unchanged before the fields are set.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.rowLayout = rowLayout;
        this.rowDivider = rowDivider;
        this.secondaryButton = secondaryButton;
        this.frameLayout = frameLayout;
        this.statusText = statusText;
        this.buttonLayout = buttonLayout;
        this.progressBar = progressBar;
        this.cancelButton = cancelButton;
        this.detailLayout = detailLayout;
        this.accentView = accentView;
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.detailText = detailText;
        this.closeButton = closeButton;
        this.retryButton = retryButton;
        this.containerLayout = containerLayout;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.countText = countText;
        this.bufferedText = bufferedText;
        this.badgeAccent = badgeAccent;
    }

}
