/*
 * Gives the image picker sheet typed, final fields for fifteen views: a grid with a title and mode
 * button, a bottom row of buttons, a second layer with its own close button, an overlay with back,
 * save, gallery and document buttons, and a container with an image viewer. A subclass finds and
 * casts the views and passes them to the constructor in this parameter order. Each field is
 * assigned once there.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedGridView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Binding for the image picker sheet (views_sheet_image_picker): the image grid, its title and
 * buttons, the first-use hint layer and the zoomed image viewer.
 */
public abstract class ImagePickerSheetBinding extends ViewDataBinding {
    /**
     * Filled from slot 1; each following field takes the next slot, up to expandedImageView at 15.
     */
    @NonNull
    public final HeightRestrictedGridView grid;
    @NonNull
    public final TextView titleText;
    /**
     * Typed as the white styled button, as is backButton; the subclass casts must use the same
     * type.
     */
    @NonNull
    public final StyledWhiteImageButton gridModeButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final StyledImageButton addButton;
    @NonNull
    public final StyledImageButton shareButton;
    @NonNull
    public final RelativeLayout allowLayout;
    /**
     * The only field typed as a plain ImageButton, so any ImageButton subclass in the layout fits
     * here.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final StyledWhiteImageButton backButton;
    @NonNull
    public final StyledImageButton saveButton;
    @NonNull
    public final StyledImageButton galleryButton;
    @NonNull
    public final StyledImageButton documentButton;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final ImageViewer expandedImageView;

    protected ImagePickerSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeightRestrictedGridView grid
        , TextView titleText
        , StyledWhiteImageButton gridModeButton
        , LinearLayout bottomLayout
        , StyledImageButton addButton
        , StyledImageButton shareButton
        , RelativeLayout allowLayout
        , ImageButton closeButton
        , RelativeLayout overlayLayout
        , StyledWhiteImageButton backButton
        , StyledImageButton saveButton
        , StyledImageButton galleryButton
        , StyledImageButton documentButton
        , FrameLayout imageContainer
        , ImageViewer expandedImageView) {
        // The superclass is set up first; _localFieldCount is 0 in the shown subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.grid = grid;
        this.titleText = titleText;
        this.gridModeButton = gridModeButton;
        this.bottomLayout = bottomLayout;
        this.addButton = addButton;
        this.shareButton = shareButton;
        this.allowLayout = allowLayout;
        this.closeButton = closeButton;
        this.overlayLayout = overlayLayout;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.galleryButton = galleryButton;
        this.documentButton = documentButton;
        this.imageContainer = imageContainer;
        this.expandedImageView = expandedImageView;
    }
}
