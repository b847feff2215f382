/*
 * Holds the views of a photo item as public final fields: a divider, two styled image buttons, a
 * FrameLayout, an info RelativeLayout and two TextViews. The protected constructor forwards the
 * binding component, root and local field count to ViewDataBinding before storing each view. The
 * fields are set once, and a subclass decides which mapped view fills each one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class PhotoItemBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.view.View divider;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton firstButton;
    @NonNull
    public final android.widget.FrameLayout photoFrame;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton secondButton;
    @NonNull
    public final android.widget.RelativeLayout infoLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView subtitle;

    /**
     * Arguments are stored as given, without null checks.
     */
    protected PhotoItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , de.garbelio.trackmytime.view.style.StyledImageButton firstButton
        , android.widget.FrameLayout photoFrame
        , de.garbelio.trackmytime.view.style.StyledImageButton secondButton
        , android.widget.RelativeLayout infoLayout
        , android.widget.TextView title
        , android.widget.TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.firstButton = firstButton;
        this.photoFrame = photoFrame;
        this.secondButton = secondButton;
        this.infoLayout = infoLayout;
        this.title = title;
        this.subtitle = subtitle;
    }

}
