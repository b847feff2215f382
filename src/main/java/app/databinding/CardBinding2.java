package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

/**
 * Base card binding with image, progress, text and action views; subclasses pass them in parameter
 * order.
 */
public abstract class CardBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout cardContainer;
    @NonNull
    public final StyledImageButton actionButton;
    @NonNull
    public final ColorProgressBar progressBar;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final FrameLayout imageFrame;
    @NonNull
    public final StyledTextView titleText;
    @NonNull
    public final StyledImageButton editButton;
    @NonNull
    public final StyledImageButton deleteButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final StyledTextView subtitleText;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final StyledTitleTextView headingText;
    @NonNull
    public final StyledTextView footerText;
    /**
     * Several parameters share types, such as the StyledImageButtons, the StyledTextViews and the
     * LinearLayouts, so a misordered subclass call compiles yet binds the wrong views.
     */
    protected CardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout cardContainer
        , StyledImageButton actionButton
        , ColorProgressBar progressBar
        , LinearLayout infoLayout
        , FrameLayout imageFrame
        , StyledTextView titleText
        , StyledImageButton editButton
        , StyledImageButton deleteButton
        , CardView cardView
        , View divider
        , StyledTextView subtitleText
        , RelativeLayout detailsLayout
        , LinearLayout leftLayout
        , LinearLayout rightLayout
        , StyledTitleTextView headingText
        , StyledTextView footerText
    ) {
        // The local field count is passed through and sizes the observable listener slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContainer = cardContainer;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.infoLayout = infoLayout;
        this.imageFrame = imageFrame;
        this.titleText = titleText;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        // cardView is held as a field like the others; which view is the root is decided by the
        // subclass.
        this.cardView = cardView;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.headingText = headingText;
        this.footerText = footerText;
    }
}
