/*
 * Holds the views of a camera preview screen as public final fields, so callers use them directly
 * instead of looking them up. A concrete subclass finds the views and passes them to the protected
 * constructor, which stores each one once. There are no binding variables or update logic here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;

public abstract class CameraPreviewBinding extends ViewDataBinding  {

    public final StyledImageButton backButton;
    public final RelativeLayout bottomBar;
    public final RelativeLayout controlsBar;
    public final RelativeLayout previewView;
    /**
     * previewView3 is the camera PreviewView, while the field named previewView is a
     * RelativeLayout.
     */
    public final PreviewView previewView3;
    public final TextView takephoto;
    public final ImageButton takephotoSwitchCamera;
    public final ImageButton topBar;

    /**
     * Arguments are matched by position. bottomBar, controlsBar and previewView are all
     * RelativeLayout, and takephotoSwitchCamera and topBar are both ImageButton, so a reordered
     * call still compiles but stores the wrong views.
     */
    protected CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledImageButton backButton
        , RelativeLayout bottomBar
        , RelativeLayout controlsBar
        , RelativeLayout previewView
        , PreviewView previewView3
        , TextView takephoto
        , ImageButton takephotoSwitchCamera
        , ImageButton topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.controlsBar = controlsBar;
        this.previewView = previewView;
        this.previewView3 = previewView3;
        this.takephoto = takephoto;
        this.takephotoSwitchCamera = takephotoSwitchCamera;
        this.topBar = topBar;
    }

}
