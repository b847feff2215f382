package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.StyledGradientRadioButton;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

/**
 * Base for the edit form layout, with radio modes, counters, history list and control buttons.
 * Every field is final and assigned once in the constructor.
 */
public abstract class EditFormBinding extends ViewDataBinding {
    public final StyledGradientRadioButton modeDaily;
    public final RelativeLayout footerLayout;
    public final TextView unitText;
    /**
     * The radio group and the three mode buttons are separate references; the group's membership
     * comes from the layout, not from this class.
     */
    public final RadioGroup modeGroup;
    public final StyledImageButton removeButton;
    public final StyledGradientRadioButton modeMonthly;
    public final RelativeLayout contentLayout;
    public final RelativeLayout sectionLayout;
    public final StyledWhiteImageButton playButton;
    public final StyledTextView valueText;
    public final StyledButton confirmButton;
    public final StyledWhiteImageButton addButton;
    public final TextView hintText;
    public final StyledWhiteImageButton rightButton;
    public final StyledGradientRadioButton modeWeekly;
    public final StyledEditText inputField;
    public final LinearLayout buttonBar;
    public final HeightRestrictedRecyclerView historyList;
    /**
     * Three CountHint fields exist: countHint, startCount and endCount. The constructor arguments
     * pass startCount after endCount.
     */
    public final CountHint countHint;
    public final AccentView accentBar;
    public final RelativeLayout rowLayout;
    public final StyledImageButton helpButton;
    public final StyledWhiteImageButton prevButton;
    public final TextView titleText;
    public final CountHint endCount;
    public final StyledWhiteImageButton leftButton;
    public final StyledWhiteImageButton nextButton;
    public final TextView summaryText;
    public final CountHint startCount;
    public final AccentView secondaryAccent;
    public final RelativeLayout valueLayout;
    public final LinearLayout headerLayout;
    public final StyledWhiteImageButton stopButton;
    public final StyledImageButton iconButton;
    public final StyledWhiteImageButton clearButton;

    /**
     * Many parameters share a type, such as StyledWhiteImageButton, CountHint, RelativeLayout and
     * TextView. A wrong position in a subclass call compiles but wires the wrong view, so the
     * order here is the contract.
     */
    protected EditFormBinding(Object bindingComponent, View root, int localFieldCount, StyledWhiteImageButton playButton, StyledWhiteImageButton addButton, StyledImageButton removeButton, AccentView accentBar, AccentView secondaryAccent, CountHint countHint, TextView unitText, LinearLayout buttonBar, RelativeLayout footerLayout, RelativeLayout contentLayout, RelativeLayout sectionLayout, StyledWhiteImageButton rightButton, StyledImageButton helpButton, TextView hintText, RelativeLayout rowLayout, StyledEditText inputField, LinearLayout headerLayout, StyledButton confirmButton, StyledImageButton iconButton, CountHint endCount, CountHint startCount, StyledWhiteImageButton prevButton, RelativeLayout valueLayout, TextView titleText, StyledWhiteImageButton leftButton, StyledTextView valueText, StyledWhiteImageButton nextButton, StyledWhiteImageButton stopButton, HeightRestrictedRecyclerView historyList, StyledWhiteImageButton clearButton, TextView summaryText, RadioGroup modeGroup, StyledGradientRadioButton modeDaily, StyledGradientRadioButton modeMonthly, StyledGradientRadioButton modeWeekly) {
        // localFieldCount is forwarded unchanged and must agree with the observables the subclass
        // uses.
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.accentBar = accentBar;
        this.secondaryAccent = secondaryAccent;
        this.countHint = countHint;
        this.unitText = unitText;
        this.buttonBar = buttonBar;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.sectionLayout = sectionLayout;
        this.rightButton = rightButton;
        this.helpButton = helpButton;
        this.hintText = hintText;
        this.rowLayout = rowLayout;
        this.inputField = inputField;
        this.headerLayout = headerLayout;
        this.confirmButton = confirmButton;
        this.iconButton = iconButton;
        this.endCount = endCount;
        this.startCount = startCount;
        this.prevButton = prevButton;
        this.valueLayout = valueLayout;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.valueText = valueText;
        this.nextButton = nextButton;
        this.stopButton = stopButton;
        this.historyList = historyList;
        this.clearButton = clearButton;
        this.summaryText = summaryText;
        // The mode buttons are passed as daily, monthly, weekly, which is not the same order as
        // their field declarations.
        this.modeGroup = modeGroup;
        this.modeDaily = modeDaily;
        this.modeMonthly = modeMonthly;
        this.modeWeekly = modeWeekly;
    }
}
