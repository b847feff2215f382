/*
 * Holds the views of a layout built around a DrawerLayout as public final fields. Besides buttons
 * and a title TextView, it keeps a CropImageView, a PhotoView and a nested NavListBinding. A
 * concrete subclass finds them and calls the protected constructor once, and the references never
 * change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.canhub.cropper.CropImageView;
import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public abstract class DrawerLayoutBinding extends ViewDataBinding  {

    public final StyledImageButton menuButton;
    public final DrawerLayout drawerLayout;
    public final StyledImageButton searchButton;
    public final StyledButton primaryButton;
    public final CropImageView cropView;
    public final StyledImageButton closeButton;
    public final TextView titleView;
    /**
     * toolbarBinding is a binding object, not a view; the views inside it are reached through its
     * own fields.
     */
    public final NavListBinding toolbarBinding;
    public final PhotoView photoView;
    public final StyledButton cancelButton;
    public final StyledButton doneButton;

    /**
     * Parameters are matched by position. menuButton, searchButton and closeButton are all
     * StyledImageButton, and primaryButton, cancelButton and doneButton are all StyledButton, so a
     * reordered call compiles but swaps views.
     */
    protected DrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledImageButton menuButton
        , DrawerLayout drawerLayout
        , StyledImageButton searchButton
        , StyledButton primaryButton
        , CropImageView cropView
        , StyledImageButton closeButton
        , TextView titleView
        , NavListBinding toolbarBinding
        , PhotoView photoView
        , StyledButton cancelButton
        , StyledButton doneButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuButton = menuButton;
        this.drawerLayout = drawerLayout;
        this.searchButton = searchButton;
        this.primaryButton = primaryButton;
        this.cropView = cropView;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.toolbarBinding = toolbarBinding;
        this.photoView = photoView;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
    }

}
