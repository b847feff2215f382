/*
 * Holds public final references to the views of a time entry form: a save button, a remove button,
 * a StyledEditText, a TimeEditView, several text views and their layouts, and a divider. A
 * subclass passes the views to the protected constructor. That constructor sets up ViewDataBinding
 * with the component, root and local field count and then stores each view once, so callers reach
 * the form's parts through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.garbelio.trackmytime.view.TimeEditView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class TimeEntryBinding3 extends androidx.databinding.ViewDataBinding {

    // views
    public final StyledButton saveButton;
    public final RelativeLayout startLayout;
    public final RelativeLayout endLayout;
    public final LinearLayout labelLayout;
    public final StyledTextView titleText;
    public final TextView valueText;
    public final StyledEditText timeInput;
    public final RelativeLayout inputLayout;
    public final StyledImageButton removeButton;
    public final StyledTextView hintText;
    public final View divider;
    public final TimeEditView timeEditView;
    public final StyledTextView summaryText;


    protected TimeEntryBinding3(Object bindingComponent, View root, int localFieldCount
        , StyledButton saveButton
        , RelativeLayout startLayout
        , RelativeLayout endLayout
        , LinearLayout labelLayout
        , StyledTextView titleText
        , TextView valueText
        , StyledEditText timeInput
        , RelativeLayout inputLayout
        , StyledImageButton removeButton
        , StyledTextView hintText
        , View divider
        , TimeEditView timeEditView
        , StyledTextView summaryText
        ) {
        // Three StyledTextView and three RelativeLayout parameters share types, so their order in
        // a subclass super call alone decides which field gets which view. Every field is final,
        // and a null argument stays null.
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.labelLayout = labelLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.timeInput = timeInput;
        this.inputLayout = inputLayout;
        this.removeButton = removeButton;
        this.hintText = hintText;
        this.divider = divider;
        this.timeEditView = timeEditView;
        this.summaryText = summaryText;
    }

}
