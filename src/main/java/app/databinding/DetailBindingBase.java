/*
 * Holds the eleven views of a detail layout as public final fields, set once by the protected
 * constructor. The concrete binding finds the views and passes them in this constructor's
 * parameter order, and that order alone decides which view lands in which field. The subclass
 * casts each mapped slot to the parameter type, so a view of another type fails there with a
 * ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class DetailBindingBase extends ViewDataBinding {

    public final ToggleLabelView primaryToggle;

    public final LinearLayout contentLayout;

    public final StyledWhiteImageButton closeButton;

    public final RelativeLayout topLayout;

    public final RelativeLayout bottomLayout;

    public final ToggleLabelView secondaryToggle;

    public final ToggleLabelView tertiaryToggle;

    public final LinearLayout footerLayout;

    public final PhotoView photoView;

    public final StyledButton actionButton;

    public final TextView titleText;

    /**
     * The ViewDataBinding constructor runs before any field is assigned; localFieldCount tells it
     * how many observable fields to track, and the shown subclass passes 0.
     */
    protected DetailBindingBase(Object bindingComponent, View root, int localFieldCount
            , ToggleLabelView primaryToggle
            , LinearLayout contentLayout
            , StyledWhiteImageButton closeButton
            , RelativeLayout topLayout
            , RelativeLayout bottomLayout
            , ToggleLabelView secondaryToggle
            , ToggleLabelView tertiaryToggle
            , LinearLayout footerLayout
            , PhotoView photoView
            , StyledButton actionButton
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);

        // Arguments are stored as given, so a slot that mapBindings did not fill stays null in the
        // array and arrives here as null.
        this.primaryToggle = primaryToggle;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.secondaryToggle = secondaryToggle;
        this.tertiaryToggle = tertiaryToggle;
        this.footerLayout = footerLayout;
        this.photoView = photoView;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }
}
