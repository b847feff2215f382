/*
 * Holds typed, final references to the seven views of the comments dialog, so callers reach them
 * as fields instead of looking them up. A subclass maps the layout, casts each view and passes it
 * in through the constructor in this parameter order. Each field is assigned once there.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;

/**
 * Binding for the comments dialog (dlg_comment): the list of comments, its buttons and the zoomed
 * image viewer.
 */
public abstract class DialogCommentsBinding extends ViewDataBinding {
    /**
     * Receives slot 1 of the mapped array; the remaining fields follow slots 2 to 7 in declaration
     * order.
     */
    @NonNull
    public final RecyclerView thumbnailList;
    @NonNull
    public final StyledImageButton closeButton;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final StyledImageButton fabButton;
    @NonNull
    public final StyledImageButton shareButton;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final ImageViewer expandedImageView;

    protected DialogCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView thumbnailList
        , StyledImageButton closeButton
        , RelativeLayout emptyLayout
        , StyledImageButton fabButton
        , StyledImageButton shareButton
        , FrameLayout imageContainer
        , ImageViewer expandedImageView) {
        // _localFieldCount is how many observable fields the binding watches; the shown subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailList = thumbnailList;
        this.closeButton = closeButton;
        this.emptyLayout = emptyLayout;
        this.fabButton = fabButton;
        this.shareButton = shareButton;
        this.imageContainer = imageContainer;
        this.expandedImageView = expandedImageView;
    }
}
