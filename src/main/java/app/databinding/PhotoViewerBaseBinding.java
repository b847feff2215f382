/*
 * Holds the views of a photo viewer screen as public final fields: three ToggleLabelViews, three
 * StyledButtons, a LinearLayout of buttons, and a PhotoView from the PhotoView library for the
 * image. The protected constructor passes the binding component, root and local field count to
 * ViewDataBinding, then assigns the eight views in declaration order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class PhotoViewerBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView firstToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton firstButton;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView secondToggle;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton secondButton;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView thirdToggle;
    @NonNull
    public final android.widget.LinearLayout buttonLayout;
    @NonNull
    public final com.github.chrisbanes.photoview.PhotoView preview;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton closeButton;

    /**
     * Toggles and buttons alternate at the start of the list (first toggle, first button, second
     * toggle, second button, third toggle). A subclass has to keep that interleaving when it casts
     * its mapped views.
     */
    protected PhotoViewerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.ToggleLabelView firstToggle
        , de.garbelio.trackmytime.view.style.StyledButton firstButton
        , de.garbelio.trackmytime.view.ToggleLabelView secondToggle
        , de.garbelio.trackmytime.view.style.StyledButton secondButton
        , de.garbelio.trackmytime.view.ToggleLabelView thirdToggle
        , android.widget.LinearLayout buttonLayout
        , com.github.chrisbanes.photoview.PhotoView preview
        , de.garbelio.trackmytime.view.style.StyledButton closeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstToggle = firstToggle;
        this.firstButton = firstButton;
        this.secondToggle = secondToggle;
        this.secondButton = secondButton;
        this.thirdToggle = thirdToggle;
        this.buttonLayout = buttonLayout;
        this.preview = preview;
        this.closeButton = closeButton;
    }

}
