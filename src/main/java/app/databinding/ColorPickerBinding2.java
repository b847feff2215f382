/*
 * Holds typed references to the views of a colour picker layout, so callers reach them as fields
 * instead of looking them up by id. A subclass supplies each view through the constructor, and
 * because every field is final, the references stay fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ColorBarsView;
import de.garbelio.trackmytime.view.ColorWheelView;
import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class ColorPickerBinding2 extends ViewDataBinding {
    public final AccentView accentTop;
    public final AccentView accentBottom;
    public final StyledImageButton secondary;
    public final ColorBarsView colorBars;
    public final HeightRestrictedRecyclerView colorContainer;
    public final StyledTextView hsvText;
    public final RelativeLayout previewLayout;
    public final StyledTextView redText;
    public final StyledTextView greenText;
    public final RelativeLayout blueLayout;
    /**
     * Which view ends up here depends entirely on the slot the subclass passes for this parameter.
     */
    public final RelativeLayout viewRoot;
    public final StyledImageButton primary;
    public final ColorWheelView colorWheel;

    /**
     * Arguments arrive in field order, and the first three go to ViewDataBinding, where
     * _localFieldCount is the number of observable fields the subclass tracks. Each view is stored
     * as passed with no null check. Because several neighbouring parameters share a type, such as
     * the two AccentView, two StyledImageButton and three StyledTextView arguments, a subclass
     * that swaps them still compiles but puts the wrong view behind a field.
     */
    protected ColorPickerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            AccentView accentTop, AccentView accentBottom, StyledImageButton secondary,
            ColorBarsView colorBars, HeightRestrictedRecyclerView colorContainer,
            StyledTextView hsvText, RelativeLayout previewLayout, StyledTextView redText,
            StyledTextView greenText, RelativeLayout blueLayout, RelativeLayout viewRoot,
            StyledImageButton primary, ColorWheelView colorWheel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accentTop = accentTop;
        this.accentBottom = accentBottom;
        this.secondary = secondary;
        this.colorBars = colorBars;
        this.colorContainer = colorContainer;
        this.hsvText = hsvText;
        this.previewLayout = previewLayout;
        this.redText = redText;
        this.greenText = greenText;
        this.blueLayout = blueLayout;
        this.viewRoot = viewRoot;
        this.primary = primary;
        this.colorWheel = colorWheel;
    }
}
