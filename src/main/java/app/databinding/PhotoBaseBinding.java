package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a full photo view with an info panel and a tag list.
 */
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
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.ImageButton deleteButton;
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledTextView titleText;
    @NonNull
    public final android.widget.LinearLayout infoPanel;
    @NonNull
    public final de.garbelio.trackmytime.view.HeightRestrictedRecyclerView tagList;
    @NonNull
    public final android.view.View divider;

    /**
     * Subclasses supply the already cast views in this parameter order. Swapping two views of the
     * same type would compile but would bind the wrong view.
     */
    protected PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.SquareImageButton closeButton
        , android.widget.RelativeLayout container
        , com.github.chrisbanes.photoview.PhotoView photoView
        , de.garbelio.trackmytime.view.style.StyledImageButton shareButton
        , android.widget.ImageView imageView
        , android.widget.ImageButton deleteButton
        , de.garbelio.trackmytime.view.style.StyledTextView titleText
        , android.widget.LinearLayout infoPanel
        , de.garbelio.trackmytime.view.HeightRestrictedRecyclerView tagList
        , android.view.View divider
    ) {
        // Each field is final and set only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.container = container;
        this.photoView = photoView;
        this.shareButton = shareButton;
        this.imageView = imageView;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.infoPanel = infoPanel;
        this.tagList = tagList;
        this.divider = divider;
    }
}
