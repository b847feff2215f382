/*
 * Holds final references to the views of a banner-style item layout, so callers reach them as
 * fields instead of looking them up. A concrete subclass finds the views, casts them and hands
 * them to the protected constructor. That constructor passes the binding component, root and local
 * field count up to ViewDataBinding and then stores each view once. The class has no binding logic
 * of its own; rebinding and dirty tracking belong to the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BannerItemBindingBase extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton optionsButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageView bannerImage;
    @NonNull
    public final android.widget.ImageView leftImage;
    @NonNull
    public final android.widget.ImageView centerImage;
    @NonNull
    public final android.widget.ImageView rightImage;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton wishButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView labelText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final de.garbelio.trackmytime.view.SquareImageButton squareButton;
    @NonNull
    public final android.widget.RelativeLayout infoLayout;
    @NonNull
    public final android.widget.TextView captionText;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTitleTextView titleText;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton deleteButton;
    /**
     * Parameters arrive in a different order from the field declarations, and a subclass must
     * follow this parameter order. leftImage, centerImage and rightImage share one type, so
     * swapping two of them still compiles but puts the wrong view under each name.
     */
    protected BannerItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledImageButton optionsButton
        , android.widget.ImageView leftImage
        , android.widget.ImageView centerImage
        , android.widget.ImageView rightImage
        , de.garbelio.trackmytime.view.style.StyledTextView labelText
        , android.widget.TextView subtitleText
        , android.widget.RelativeLayout infoLayout
        , de.garbelio.trackmytime.view.style.StyledImageView bannerImage
        , de.garbelio.trackmytime.view.style.StyledTitleTextView titleText
        , de.garbelio.trackmytime.view.style.StyledImageButton wishButton
        , de.garbelio.trackmytime.view.SquareImageButton squareButton
        , android.widget.TextView captionText
        , de.garbelio.trackmytime.view.style.StyledImageButton deleteButton
        ) {
        // Must be the first statement, and the fields below stay unset until it returns.
        // ViewDataBinding keeps the root and the count of observable local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.optionsButton = optionsButton;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.bannerImage = bannerImage;
        this.titleText = titleText;
        this.wishButton = wishButton;
        this.squareButton = squareButton;
        this.captionText = captionText;
        this.deleteButton = deleteButton;
    }
}
