/*
 * Holds final, typed references to the views of a photo viewer layout, among them a zoomable
 * PhotoView, a swatch list and an info panel. A subclass locates the views and passes them to the
 * protected constructor. That constructor gives the binding component, root and local field count
 * to ViewDataBinding before storing each view once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoBaseBinding extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.SquareImageButton closeButton;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final com.github.chrisbanes.photoview.PhotoView photoView;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledImageButton shareButton;
    @NonNull
    public final android.widget.ImageView needle;
    @NonNull
    public final android.widget.ImageButton deleteButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView titleText;
    @NonNull
    public final android.widget.LinearLayout infoPanel;
    @NonNull
    public final de.garbelio.trackmytime.view.HeightRestrictedRecyclerView swatchList;
    @NonNull
    public final android.view.View div;

    /**
     * Arguments are matched by position. div is typed as a plain View, so a view of any type can
     * be passed there without a compile error, and a misordered argument there would go unnoticed.
     */
    protected PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.SquareImageButton closeButton
        , android.widget.RelativeLayout container
        , com.github.chrisbanes.photoview.PhotoView photoView
        , de.garbelio.trackmytime.view.style.StyledImageButton shareButton
        , android.widget.ImageView needle
        , android.widget.ImageButton deleteButton
        , de.garbelio.trackmytime.view.style.StyledTextView titleText
        , android.widget.LinearLayout infoPanel
        , de.garbelio.trackmytime.view.HeightRestrictedRecyclerView swatchList
        , android.view.View div
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.container = container;
        this.photoView = photoView;
        this.shareButton = shareButton;
        this.needle = needle;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.infoPanel = infoPanel;
        this.swatchList = swatchList;
        this.div = div;
    }
}
