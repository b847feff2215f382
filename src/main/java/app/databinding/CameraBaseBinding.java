package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for the camera screen. It holds the preview, the overlays and the controls.
 */
public abstract class CameraBaseBinding extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton backButton;
    @NonNull
    public final android.widget.RelativeLayout cameraContainer;
    @NonNull
    public final android.widget.RelativeLayout topOverlay;
    @NonNull
    public final android.widget.RelativeLayout bottomOverlay;
    @NonNull
    public final android.widget.RelativeLayout gridContainer;
    @NonNull
    public final androidx.camera.view.PreviewView previewView;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton captureButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView thumbnailList;
    @NonNull
    public final android.widget.RelativeLayout bottomBar;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton doneButton;
    @NonNull
    public final android.widget.ImageButton flashButton;
    @NonNull
    public final android.widget.ImageButton switchCameraButton;

    /**
     * The parameter order is the contract with subclasses. They pass bindings slots in exactly
     * this order.
     */
    protected CameraBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledImageButton backButton
        , android.widget.RelativeLayout cameraContainer
        , android.widget.RelativeLayout topOverlay
        , android.widget.RelativeLayout bottomOverlay
        , android.widget.RelativeLayout gridContainer
        , androidx.camera.view.PreviewView previewView
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton captureButton
        , androidx.recyclerview.widget.RecyclerView thumbnailList
        , android.widget.RelativeLayout bottomBar
        , de.garbelio.trackmytime.view.style.StyledButton doneButton
        , android.widget.ImageButton flashButton
        , android.widget.ImageButton switchCameraButton
    ) {
        // The fields are final and assigned once here. Casting is left to the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.cameraContainer = cameraContainer;
        this.topOverlay = topOverlay;
        this.bottomOverlay = bottomOverlay;
        this.gridContainer = gridContainer;
        this.previewView = previewView;
        this.captureButton = captureButton;
        this.thumbnailList = thumbnailList;
        this.bottomBar = bottomBar;
        this.doneButton = doneButton;
        this.flashButton = flashButton;
        this.switchCameraButton = switchCameraButton;
    }
}
