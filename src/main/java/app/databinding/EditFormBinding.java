/*
 * Holds final references to the views of a large edit form. It covers header, footer and section
 * layouts, a name field, ok, cancel, edit and help buttons, three count hints, two accent views, a
 * height-limited history list, and a radio group with three view-mode buttons. The constructor
 * takes every view from a subclass and stores it in the field of the same name; it adds no
 * listeners, variables or binding logic. Many parameters share a type, such as the
 * StyledWhiteImageButton and CountHint ones, so a call that passes them in another order compiles
 * but wires the wrong view to a field.
 */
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

public abstract class EditFormBinding extends ViewDataBinding {
    public final StyledGradientRadioButton viewModeCount;
    public final RelativeLayout footerLayout;
    public final TextView unitText;
    public final RadioGroup modeGroup;
    public final StyledImageButton cancelButton;
    public final StyledGradientRadioButton viewModePercent;
    public final RelativeLayout contentLayout;
    public final RelativeLayout sectionLayout;
    public final StyledWhiteImageButton showProjects;
    public final StyledTextView count;
    public final StyledButton okButton;
    public final StyledWhiteImageButton addStage;
    public final TextView hintText;
    public final StyledWhiteImageButton editStage;
    public final StyledGradientRadioButton viewModeTime;
    public final StyledEditText nameEdit;
    public final LinearLayout buttonBar;
    public final HeightRestrictedRecyclerView historyList;
    public final CountHint countHint;
    public final AccentView accentBar;
    public final RelativeLayout rowLayout;
    public final StyledImageButton helpButton;
    public final StyledWhiteImageButton showPhotos;
    public final TextView titleText;
    public final CountHint endCount;
    public final StyledWhiteImageButton leftButton;
    public final StyledWhiteImageButton showComments;
    public final TextView summaryText;
    public final CountHint startCount;
    public final AccentView secondaryAccent;
    public final RelativeLayout valueLayout;
    public final LinearLayout headerLayout;
    public final StyledWhiteImageButton stopButton;
    public final StyledImageButton editButton;
    public final StyledWhiteImageButton clearButton;

    /**
     * The parameter order is fixed and differs from the field order above, so callers must follow
     * this list rather than the declarations.
     */
    protected EditFormBinding(Object bindingComponent, View root, int localFieldCount, StyledWhiteImageButton showProjects, StyledWhiteImageButton addStage, StyledImageButton cancelButton, AccentView accentBar, AccentView secondaryAccent, CountHint countHint, TextView unitText, LinearLayout buttonBar, RelativeLayout footerLayout, RelativeLayout contentLayout, RelativeLayout sectionLayout, StyledWhiteImageButton editStage, StyledImageButton helpButton, TextView hintText, RelativeLayout rowLayout, StyledEditText nameEdit, LinearLayout headerLayout, StyledButton okButton, StyledImageButton editButton, CountHint endCount, CountHint startCount, StyledWhiteImageButton showPhotos, RelativeLayout valueLayout, TextView titleText, StyledWhiteImageButton leftButton, StyledTextView count, StyledWhiteImageButton showComments, StyledWhiteImageButton stopButton, HeightRestrictedRecyclerView historyList, StyledWhiteImageButton clearButton, TextView summaryText, RadioGroup modeGroup, StyledGradientRadioButton viewModeCount, StyledGradientRadioButton viewModePercent, StyledGradientRadioButton viewModeTime) {
        // localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from
        // it; the rest of the constructor is a one-to-one copy into fields.
        super(bindingComponent, root, localFieldCount);
        // showProjects, showPhotos and showComments are all StyledWhiteImageButton parameters
        // spread across the list, so swapping two of them would not fail to compile.
        this.showProjects = showProjects;
        this.addStage = addStage;
        this.cancelButton = cancelButton;
        this.accentBar = accentBar;
        this.secondaryAccent = secondaryAccent;
        // countHint, endCount and startCount share the CountHint type, so only their position in
        // the parameter list tells them apart.
        this.countHint = countHint;
        this.unitText = unitText;
        this.buttonBar = buttonBar;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.sectionLayout = sectionLayout;
        // editStage, addStage, leftButton, stopButton and clearButton are further
        // StyledWhiteImageButton parameters; the same position rule applies to them.
        this.editStage = editStage;
        this.helpButton = helpButton;
        this.hintText = hintText;
        this.rowLayout = rowLayout;
        // nameEdit is the only text entry view the form holds; the class sets no text or input
        // rules on it.
        this.nameEdit = nameEdit;
        this.headerLayout = headerLayout;
        this.okButton = okButton;
        this.editButton = editButton;
        this.endCount = endCount;
        this.startCount = startCount;
        this.showPhotos = showPhotos;
        this.valueLayout = valueLayout;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.count = count;
        this.showComments = showComments;
        this.stopButton = stopButton;
        this.historyList = historyList;
        this.clearButton = clearButton;
        this.summaryText = summaryText;
        // The mode buttons are passed as count, percent, time, which is not the same order as
        // their field declarations.
        this.modeGroup = modeGroup;
        this.viewModeCount = viewModeCount;
        this.viewModePercent = viewModePercent;
        this.viewModeTime = viewModeTime;
    }
}
