/*
 * Holds final references to the views of a photo layout: a PhotoView, a magnifier image, a preview
 * button, a touch area, a title, a confirm button, and the root and footer layouts. A subclass
 * passes them to the protected constructor, which forwards bindingComponent, root and
 * localFieldCount to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class PhotoBinding extends ViewDataBinding {


    public final SquareImageButton preview;


    public final RelativeLayout rootLayout;


    public final PhotoView photoView;


    public final ImageView magnifier;


    public final StyledButton confirmButton;


    public final StyledTextView titleText;


    public final RelativeLayout footerLayout;


    public final View touchArea;


    /**
     * rootLayout and footerLayout share a type, so swapping them in a call would still compile.
     */
    protected PhotoBinding(Object bindingComponent, View root, int localFieldCount, SquareImageButton preview, RelativeLayout rootLayout, PhotoView photoView, ImageView magnifier, StyledButton confirmButton, StyledTextView titleText, RelativeLayout footerLayout, View touchArea) {
        super(bindingComponent, root, localFieldCount);
        this.preview = preview;
        this.rootLayout = rootLayout;
        this.photoView = photoView;
        this.magnifier = magnifier;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.touchArea = touchArea;
    }
}
