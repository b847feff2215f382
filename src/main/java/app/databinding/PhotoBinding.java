package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

/**
 * Binding for the photo screen. Views are final and set once by the subclass.
 */
public abstract class PhotoBinding extends ViewDataBinding {


    public final SquareImageButton closeButton;


    public final RelativeLayout rootLayout;


    public final PhotoView photoView;


    public final ImageView imageView;


    public final StyledButton actionButton;


    public final StyledTextView titleText;


    public final RelativeLayout footerLayout;


    public final View dividerView;


    /**
     * The argument order must match the subclass's super call. Several parameters share a type, so
     * a swap would still compile and go unnoticed.
     */
    protected PhotoBinding(Object bindingComponent, View root, int localFieldCount, SquareImageButton closeButton, RelativeLayout rootLayout, PhotoView photoView, ImageView imageView, StyledButton actionButton, StyledTextView titleText, RelativeLayout footerLayout, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.photoView = photoView;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
    }
}
