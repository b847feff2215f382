package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.PaletteView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Holds the views of the palette footer; this class has no binding logic of its own.
 */
public abstract class PaletteFooterBinding extends ViewDataBinding {
    public final StyledWhiteImageButton toggleButton;
    public final ImageButton moreButton;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final RelativeLayout thirdLayout;
    public final StyledTextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final PaletteView paletteView;

    /**
     * Fields are only assigned here; the subclass decides which slot feeds each argument.
     */
    protected PaletteFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StyledWhiteImageButton toggleButton, ImageButton moreButton,
            RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout,
            StyledTextView titleText, TextView subtitleText, TextView countText,
            PaletteView paletteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleButton = toggleButton;
        this.moreButton = moreButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.paletteView = paletteView;
    }
}
