/*
 * Holds typed references to the six views of an image item: a container, a size-restricted photo,
 * two plain image views, a caption and a square check button. A subclass resolves them and passes
 * them to the protected constructor, which stores each in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.FastTextView;
import de.garbelio.trackmytime.view.SizeRestrictedImageView;
import de.garbelio.trackmytime.view.SquareImageButton;

public abstract class ImageItemBinding extends ViewDataBinding {

    @NonNull
    public final FastTextView captionText;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final SizeRestrictedImageView photoImage;

    @NonNull
    public final SquareImageButton checkButton;


    /**
     * The order is containerLayout, checkButton, imageLeft, imageRight, photoImage, captionText.
     * imageLeft and imageRight share the ImageView type, so swapping them compiles unnoticed.
     */
    protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout containerLayout
        , SquareImageButton checkButton
        , ImageView imageLeft
        , ImageView imageRight
        , SizeRestrictedImageView photoImage
        , FastTextView captionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionText = captionText;
        this.containerLayout = containerLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.photoImage = photoImage;
        this.checkButton = checkButton;
    }

}
