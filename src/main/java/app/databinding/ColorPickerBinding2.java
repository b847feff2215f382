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

/**
 * Holds the color picker views, including the wheel, the bars and a height-limited swatch list.
 */
public abstract class ColorPickerBinding2 extends ViewDataBinding {
    public final AccentView accentTop;
    public final AccentView accentBottom;
    public final StyledImageButton resetButton;
    public final ColorBarsView colorBars;
    public final HeightRestrictedRecyclerView swatchList;
    public final StyledTextView hexText;
    public final RelativeLayout previewLayout;
    public final StyledTextView redText;
    public final StyledTextView greenText;
    public final RelativeLayout blueLayout;
    public final RelativeLayout alphaLayout;
    public final StyledImageButton confirmButton;
    public final ColorWheelView colorWheel;

    /**
     * Several StyledTextView and RelativeLayout arguments share a type, so only the order of the
     * subclass's casts keeps them apart.
     */
    protected ColorPickerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            AccentView accentTop, AccentView accentBottom, StyledImageButton resetButton,
            ColorBarsView colorBars, HeightRestrictedRecyclerView swatchList,
            StyledTextView hexText, RelativeLayout previewLayout, StyledTextView redText,
            StyledTextView greenText, RelativeLayout blueLayout, RelativeLayout alphaLayout,
            StyledImageButton confirmButton, ColorWheelView colorWheel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accentTop = accentTop;
        this.accentBottom = accentBottom;
        this.resetButton = resetButton;
        this.colorBars = colorBars;
        this.swatchList = swatchList;
        this.hexText = hexText;
        this.previewLayout = previewLayout;
        this.redText = redText;
        this.greenText = greenText;
        this.blueLayout = blueLayout;
        this.alphaLayout = alphaLayout;
        this.confirmButton = confirmButton;
        this.colorWheel = colorWheel;
    }
}
