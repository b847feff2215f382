/*
 * Exposes the views of a palette footer, including a tip area with a hide button, title, empty and
 * count texts, and a palette view, as final fields that a subclass constructor sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.PaletteView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class PaletteFooterBinding extends ViewDataBinding {
    public final StyledWhiteImageButton hideTipButton;
    /**
     * Typed as a plain ImageButton, unlike the styled hide button, so its field type differs from
     * hideTipButton.
     */
    public final ImageButton clearSelectionButton;
    public final RelativeLayout tipLayout;
    public final RelativeLayout secondLayout;
    public final RelativeLayout thirdLayout;
    public final StyledTextView titleText;
    public final TextView emptyText;
    public final TextView countText;
    public final PaletteView paletteView;

    /**
     * Each argument goes to the field of the same name, and the first three go to ViewDataBinding.
     * tipLayout, secondLayout and thirdLayout share a type, as do emptyText and countText, so a
     * subclass must keep them in order to bind the right views.
     */
    protected PaletteFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StyledWhiteImageButton hideTipButton, ImageButton clearSelectionButton,
            RelativeLayout tipLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout,
            StyledTextView titleText, TextView emptyText, TextView countText,
            PaletteView paletteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hideTipButton = hideTipButton;
        this.clearSelectionButton = clearSelectionButton;
        this.tipLayout = tipLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.countText = countText;
        this.paletteView = paletteView;
    }
}
