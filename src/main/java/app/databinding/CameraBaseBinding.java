/*
 * Holds final, typed references to the views of a camera layout so callers reach them as fields
 * instead of looking them up by id. A concrete subclass finds the views, casts them and passes
 * them to the protected constructor. That constructor first hands the binding component, root view
 * and local field count to ViewDataBinding, then stores each view once. The class keeps no binding
 * state of its own; dirty tracking and rebinding live in the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CameraBaseBinding extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton askPermissions;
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
    public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton reportButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView thumbnailList;
    @NonNull
    public final android.widget.RelativeLayout bottomBar;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton scannerConfirmButton;
    @NonNull
    public final android.widget.ImageButton turnLightOff;
    @NonNull
    public final android.widget.ImageButton turnLightOn;

    /**
     * Arguments are assigned by position. cameraContainer, topOverlay, bottomOverlay,
     * gridContainer and bottomBar all share the RelativeLayout type, and turnLightOff and
     * turnLightOn share ImageButton. A caller that swaps two of them still compiles but stores the
     * wrong views.
     */
    protected CameraBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledImageButton askPermissions
        , android.widget.RelativeLayout cameraContainer
        , android.widget.RelativeLayout topOverlay
        , android.widget.RelativeLayout bottomOverlay
        , android.widget.RelativeLayout gridContainer
        , androidx.camera.view.PreviewView previewView
        , de.garbelio.trackmytime.view.style.StyledWhiteImageButton reportButton
        , androidx.recyclerview.widget.RecyclerView thumbnailList
        , android.widget.RelativeLayout bottomBar
        , de.garbelio.trackmytime.view.style.StyledButton scannerConfirmButton
        , android.widget.ImageButton turnLightOff
        , android.widget.ImageButton turnLightOn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.askPermissions = askPermissions;
        this.cameraContainer = cameraContainer;
        this.topOverlay = topOverlay;
        this.bottomOverlay = bottomOverlay;
        this.gridContainer = gridContainer;
        this.previewView = previewView;
        this.reportButton = reportButton;
        this.thumbnailList = thumbnailList;
        this.bottomBar = bottomBar;
        this.scannerConfirmButton = scannerConfirmButton;
        this.turnLightOff = turnLightOff;
        this.turnLightOn = turnLightOn;
    }
}
