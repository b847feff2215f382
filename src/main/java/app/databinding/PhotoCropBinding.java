/*
 * Abstract holder for an image viewer with crop, zoom, flip, rotate and seek controls. The
 * constructor takes fourteen view references in a fixed order and stores each in a public final
 * field, passing the component, root and local field count on to ViewDataBinding. Arguments must
 * come in exactly this order, because eight parameters share the StyledWhiteImageButton type and a
 * swap among them would still compile.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the image viewer with its crop controls (view_image_viewer).
 */
public abstract class PhotoCropBinding extends ViewDataBinding {
    // views
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton backButton;
    @NonNull public final android.widget.LinearLayout toolbarLayout;
    @NonNull public final android.widget.LinearLayout bottomLayout;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton rotateButton;
    @NonNull public final com.canhub.cropper.CropImageView cropView;
    @NonNull public final android.widget.TextView titleText;
    /**
     * Filled from the constructor parameter named photoView, whose name differs from this field's.
     */
    @NonNull public final com.github.chrisbanes.photoview.PhotoView imageView;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton zoomInButton;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton zoomOutButton;
    @NonNull public final com.warkiz.widget.IndicatorSeekBar seekBar;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton flipButton;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton saveButton;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton cancelButton;
    /**
     * Filled from the last constructor parameter, undoButton.
     */
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton moreButton;

    protected PhotoCropBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final de.garbelio.trackmytime.view.style.StyledWhiteImageButton backButton,
                final android.widget.LinearLayout toolbarLayout, final android.widget.LinearLayout bottomLayout,
                final de.garbelio.trackmytime.view.style.StyledWhiteImageButton rotateButton,
                final com.canhub.cropper.CropImageView cropView, final android.widget.TextView titleText,
                final com.github.chrisbanes.photoview.PhotoView photoView, final de.garbelio.trackmytime.view.style.StyledWhiteImageButton zoomInButton,
                final de.garbelio.trackmytime.view.style.StyledWhiteImageButton zoomOutButton,
                final com.warkiz.widget.IndicatorSeekBar seekBar,
                final de.garbelio.trackmytime.view.style.StyledWhiteImageButton flipButton,
                final de.garbelio.trackmytime.view.style.StyledWhiteImageButton saveButton,
                final de.garbelio.trackmytime.view.style.StyledWhiteImageButton cancelButton,
                final de.garbelio.trackmytime.view.style.StyledWhiteImageButton undoButton) {
        // Only the first three arguments reach ViewDataBinding. The rest are assigned in parameter
        // order without checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.toolbarLayout = toolbarLayout;
        this.bottomLayout = bottomLayout;
        this.rotateButton = rotateButton;
        this.cropView = cropView;
        this.titleText = titleText;
        this.imageView = photoView;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.seekBar = seekBar;
        this.flipButton = flipButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.moreButton = undoButton;
    }

}
