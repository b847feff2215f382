/*
 * Abstract base that exposes eleven views of a photo filter layout as public final fields, among
 * them a PhotoView and several buttons and filter controls. A subclass resolves them from an
 * inflated layout and hands them to the protected constructor. That constructor forwards root and
 * localFieldCount to ViewDataBinding and stores each reference once; no binding logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;

    public abstract class PhotoFilterBinding extends ViewDataBinding {

    /**
     * Parameters are positional. The two AccentViews, two FilterViews and three StyledButtons
     * share types, so swapping two in a subclass call compiles but binds the wrong view.
     */
    protected PhotoFilterBinding(Object bindingComponent, View root,
    int localFieldCount, AccentView accentLeft, AccentView accentRight, StyledImageButton menuButton
    , StyledButton primaryButton, FilterView filterOne, ToggleLabelView toggleOne
    , StyledButton secondaryButton, LinearLayout buttonRow, PhotoView photoView, FilterView filterTwo
    , StyledButton tertiaryButton) {
        // localFieldCount sets the number of observable-field slots ViewDataBinding keeps.
        super(bindingComponent, root, localFieldCount);
        this.accentLeft = accentLeft;
        this.accentRight = accentRight;
        this.menuButton = menuButton;
        this.primaryButton = primaryButton;
        this.filterOne = filterOne;
        this.toggleOne = toggleOne;
        this.secondaryButton = secondaryButton;
        this.buttonRow = buttonRow;
        this.photoView = photoView;
        this.filterTwo = filterTwo;
        this.tertiaryButton = tertiaryButton;
        }

    public final AccentView accentLeft;

    public final AccentView accentRight;

    public final StyledImageButton menuButton;

    public final StyledButton primaryButton;

    public final FilterView filterOne;

    public final ToggleLabelView toggleOne;

    public final StyledButton secondaryButton;

    public final LinearLayout buttonRow;

    public final PhotoView photoView;

    public final FilterView filterTwo;

    public final StyledButton tertiaryButton;
    }
