package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding the banner item views, supplied by a subclass in constructor parameter
 * order.
 */
public abstract class BannerItemBindingBase extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton actionButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageView backdrop;
    @NonNull
    public final android.widget.ImageView conditionImage;
    @NonNull
    public final android.widget.ImageView conditionImageCenter;
    @NonNull
    public final android.widget.ImageView conditionImageRight;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton copyButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView dayNum;
    @NonNull
    public final android.widget.TextView dueToDate;
    @NonNull
    public final de.garbelio.trackmytime.view.SquareImageButton imageButton1;
    @NonNull
    public final android.widget.RelativeLayout infoLayout;
    @NonNull
    public final android.widget.TextView location;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTitleTextView title;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton zoomButton;
    /**
     * The parameters are not in field order; the three condition images and the several same-typed
     * buttons can be confused without any cast failure.
     */
    protected BannerItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledImageButton actionButton
        , android.widget.ImageView conditionImage
        , android.widget.ImageView conditionImageCenter
        , android.widget.ImageView conditionImageRight
        , de.garbelio.trackmytime.view.style.StyledTextView dayNum
        , android.widget.TextView dueToDate
        , android.widget.RelativeLayout infoLayout
        , de.garbelio.trackmytime.view.style.StyledImageView backdrop
        , de.garbelio.trackmytime.view.style.StyledTitleTextView title
        , de.garbelio.trackmytime.view.style.StyledImageButton copyButton
        , de.garbelio.trackmytime.view.SquareImageButton imageButton1
        , android.widget.TextView location
        , de.garbelio.trackmytime.view.style.StyledImageButton zoomButton
        ) {
        // The local field count is forwarded for the base class's observed-field storage.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.conditionImage = conditionImage;
        this.conditionImageCenter = conditionImageCenter;
        this.conditionImageRight = conditionImageRight;
        this.dayNum = dayNum;
        this.dueToDate = dueToDate;
        this.infoLayout = infoLayout;
        this.backdrop = backdrop;
        this.title = title;
        this.copyButton = copyButton;
        this.imageButton1 = imageButton1;
        this.location = location;
        this.zoomButton = zoomButton;
    }
}
