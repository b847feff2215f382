/*
 * Holds eight final view references: a colored progress bar, a frame and a content layout, two
 * text views and two image buttons. A subclass looks up the views and passes them to the protected
 * constructor, which stores them after ViewDataBinding receives the base arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public abstract class ColorProgressBinding extends androidx.databinding.ViewDataBinding {
    public final View colorView;
    public final StyledImageButton actionButton;
    public final ColorProgressBar colorPreview;
    public final FrameLayout progressFrame;
    public final StyledImageButton closeButton;
    public final RelativeLayout contentLayout;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Arguments are taken in this order, not field order. A subclass that swaps two views of the
     * same type, such as the two buttons, still compiles but wires them to the wrong fields.
     */
    protected ColorProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View colorView, StyledImageButton actionButton, ColorProgressBar colorPreview
            , FrameLayout progressFrame, StyledImageButton closeButton, RelativeLayout contentLayout
            , TextView titleText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorView = colorView;
        this.actionButton = actionButton;
        this.colorPreview = colorPreview;
        this.progressFrame = progressFrame;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }
}
