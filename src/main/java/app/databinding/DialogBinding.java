/*
 * Holds typed references to the ten views of a dialog layout: header, body and footer containers,
 * two label toggles, a check box, a submit button, an image button, a white image button and a
 * status text. A subclass locates the views and passes them to the protected constructor, which
 * stores each in a public final field for direct use by callers. This class adds no bound
 * variables or binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledCheckBox;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class DialogBinding extends ViewDataBinding {

    @NonNull
    public final StyledImageButton actionButton;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * labelToggle and optionToggle share the ToggleLabelView type, so only their position in the
     * constructor call tells them apart.
     */
    @NonNull
    public final ToggleLabelView labelToggle;

    @NonNull
    public final ToggleLabelView optionToggle;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final StyledButton submitButton;

    @NonNull
    public final StyledWhiteImageButton whiteButton;

    @NonNull
    public final StyledCheckBox checkBox;


    /**
     * The parameter order is not the field order: checkBox comes first and statusText last.
     * Subclasses must pass views in exactly this sequence; a mix-up between the two
     * ToggleLabelView or RelativeLayout parameters would still compile.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledCheckBox checkBox
        , StyledWhiteImageButton whiteButton
        , ToggleLabelView labelToggle
        , RelativeLayout headerLayout
        , LinearLayout bodyLayout
        , RelativeLayout footerLayout
        , StyledImageButton actionButton
        , ToggleLabelView optionToggle
        , StyledButton submitButton
        , TextView statusText
    ) {
        // The base class is initialised with the component, root and local field count before any
        // view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.labelToggle = labelToggle;
        this.optionToggle = optionToggle;
        this.statusText = statusText;
        this.submitButton = submitButton;
        this.whiteButton = whiteButton;
        this.checkBox = checkBox;
    }

}
