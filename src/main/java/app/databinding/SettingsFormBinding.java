/*
 * Abstract binding base for a settings form. Each of its 34 final fields is assigned exactly once
 * by the constructor. The form groups title and label texts, a name input, size and opacity seek
 * bars with value texts, a color list with an input and a square button, and a preview block with
 * its own texts, input, seek bar and accent view. A subclass must supply every view in the
 * constructor's parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledSeekBar;
import de.garbelio.trackmytime.view.style.StyledTextInputEditText;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class SettingsFormBinding extends ViewDataBinding {
    public final AccentView accentMarker;
    public final AccentView accentPreview;
    public final TextView captionText;
    public final LinearLayout colorLayout;
    /**
     * Filled from the constructor parameter named labelText2, not from labelText.
     */
    public final StyledTextInputEditText colorInput;
    public final HeightRestrictedRecyclerView colorList;
    public final StyledTextView descriptionText;
    public final LinearLayout footerLayout;
    public final TextView hintText;
    /**
     * A plain TextView and a different view from colorInput, even though the parameter feeding
     * colorInput is named labelText2.
     */
    public final TextView labelText;
    public final StyledTextInputEditText nameInput;
    public final LinearLayout opacityLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Set from the seventh constructor argument, after the six text views.
     */
    public final LinearLayout rowLayout;
    public final StyledTextView previewLabel;
    public final StyledTextInputEditText previewInput;
    public final StyledTextView previewSubtitle;
    public final StyledTextView previewTitle;
    public final StyledWhiteImageButton saveButton;
    public final RelativeLayout sectionOne;
    public final RelativeLayout sectionThree;
    public final RelativeLayout sectionTwo;
    public final StyledTextView sizeValueText;
    /**
     * Paired with opacitySeekBar and opacityLabelText, which arrive as consecutive arguments in
     * the constructor.
     */
    public final StyledTextView opacityValueText;
    public final StyledSeekBar opacitySeekBar;
    public final TextView unitText;
    public final TextView valueText;
    public final StyledSeekBar previewSeekBar;
    public final StyledTextView previewUnit;
    public final StyledTextView previewValue;
    /**
     * Passed together with sizeValueText, right after descriptionText in the argument list.
     */
    public final StyledSeekBar sizeSeekBar;
    public final StyledTextView opacityLabelText;
    /**
     * Filled from the constructor parameter mId2.
     */
    public final SquareImageButton colorButtonMId2;

    /**
     * Parameters come in layout-group order rather than field order: six texts, a row with marker,
     * a save button and three sections, then caption, name and description, then size, color,
     * opacity and preview groups, and footerLayout last. Passing a view of the right type into the
     * wrong position compiles but puts it in the wrong field.
     */
    protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, TextView hintText, TextView valueText, TextView labelText, TextView unitText, LinearLayout rowLayout, AccentView accentMarker, StyledWhiteImageButton saveButton, RelativeLayout sectionOne, RelativeLayout sectionTwo, RelativeLayout sectionThree, TextView captionText, StyledTextInputEditText nameInput, StyledTextView descriptionText, StyledSeekBar sizeSeekBar, StyledTextView sizeValueText, LinearLayout colorLayout, HeightRestrictedRecyclerView colorList, SquareImageButton mId2, StyledTextInputEditText labelText2, LinearLayout opacityLayout, StyledTextView opacityLabelText, StyledSeekBar opacitySeekBar, StyledTextView opacityValueText, AccentView accentPreview, StyledTextView previewTitle, StyledTextView previewSubtitle, StyledTextView previewLabel, StyledTextInputEditText previewInput, StyledTextView previewValue, StyledSeekBar previewSeekBar, StyledTextView previewUnit, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.unitText = unitText;
        this.rowLayout = rowLayout;
        this.accentMarker = accentMarker;
        this.saveButton = saveButton;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.captionText = captionText;
        this.nameInput = nameInput;
        this.descriptionText = descriptionText;
        this.sizeSeekBar = sizeSeekBar;
        this.sizeValueText = sizeValueText;
        this.colorLayout = colorLayout;
        this.colorList = colorList;
        // The parameter and field names differ here, so searching by one name will not find the
        // other.
        this.colorButtonMId2 = mId2;
        // Stores the labelText2 argument in colorInput.
        this.colorInput = labelText2;
        this.opacityLayout = opacityLayout;
        this.opacityLabelText = opacityLabelText;
        this.opacitySeekBar = opacitySeekBar;
        this.opacityValueText = opacityValueText;
        this.accentPreview = accentPreview;
        this.previewTitle = previewTitle;
        this.previewSubtitle = previewSubtitle;
        this.previewLabel = previewLabel;
        this.previewInput = previewInput;
        this.previewValue = previewValue;
        this.previewSeekBar = previewSeekBar;
        this.previewUnit = previewUnit;
        this.footerLayout = footerLayout;
    }
}
