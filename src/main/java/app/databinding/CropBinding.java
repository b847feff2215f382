/*
 * Holds final references to the views of an image cropping screen. These are the crop view itself,
 * rows of tool and filter controls, rotate, flip and zoom buttons, a seek bar with its container,
 * and text labels for ratio and info. The constructor copies each view a subclass passes into the
 * field of the same name. It adds no variables, dirty flags or binding logic, so callers reach
 * these views only through the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.warkiz.widget.IndicatorSeekBar;

import de.garbelio.trackmytime.view.WidthRestrictedTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class CropBinding extends ViewDataBinding {
    public final WidthRestrictedTextView ratioText;
    public final IndicatorSeekBar seekBar;
    public final RelativeLayout seekContainer;
    public final LinearLayout secondRow;
    public final StyledWhiteImageButton firstButton;
    public final LinearLayout filterRow;
    public final ImageButton rotateRightButton;
    public final HorizontalScrollView filterScroll;
    public final StyledWhiteImageButton flipButton;
    public final StyledWhiteImageButton zoomOutButton;
    public final StyledWhiteImageButton zoomInButton;
    public final RelativeLayout toolbar;
    public final StyledWhiteImageButton thirdButton;
    public final LinearLayout toolRow;
    public final TextView infoText;
    public final CropImageView cropView;
    public final ImageButton rotateLeftButton;
    public final LinearLayout firstRow;

    /**
     * Parameters come in a fixed order that differs from the field order. Several share a type:
     * two ImageButton rotate buttons, five StyledWhiteImageButton buttons and three LinearLayout
     * rows. A subclass that swaps two of the same type still compiles but wires the wrong view to
     * a field.
     */
    protected CropBinding(Object bindingComponent, View root, int localFieldCount, StyledWhiteImageButton firstButton, LinearLayout firstRow, LinearLayout secondRow, StyledWhiteImageButton thirdButton, CropImageView cropView, LinearLayout toolRow, RelativeLayout toolbar, TextView infoText, LinearLayout filterRow, HorizontalScrollView filterScroll, ImageButton rotateLeftButton, ImageButton rotateRightButton, StyledWhiteImageButton flipButton, IndicatorSeekBar seekBar, RelativeLayout seekContainer, StyledWhiteImageButton zoomInButton, StyledWhiteImageButton zoomOutButton, WidthRestrictedTextView ratioText) {
        // localFieldCount is handed to ViewDataBinding, which sizes its per-field observer storage
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdButton = thirdButton;
        this.cropView = cropView;
        this.toolRow = toolRow;
        this.toolbar = toolbar;
        this.infoText = infoText;
        this.filterRow = filterRow;
        this.filterScroll = filterScroll;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateRightButton = rotateRightButton;
        this.flipButton = flipButton;
        this.seekBar = seekBar;
        this.seekContainer = seekContainer;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.ratioText = ratioText;
    }
}
