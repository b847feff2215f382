/*
 * Holds final references to the views of a time entry row: a checkbox, two relative layouts, a
 * confirm button, a time editing view and a label. The constructor stores each argument without
 * further logic.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.TimeEditView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledCheckBox;

public abstract class TimeEntryBinding extends ViewDataBinding {
    public final TimeEditView timeEdit;
    public final RelativeLayout timeRow;
    public final StyledCheckBox enabledCheck;
    public final RelativeLayout rowLayout;
    public final TextView labelText;
    public final StyledButton timeConfirm;

    /**
     * rowLayout and timeRow are both RelativeLayout, so only their position tells them apart;
     * passing them swapped would compile and attach the wrong layout.
     */
    protected TimeEntryBinding(Object bindingComponent, View root, int localFieldCount, StyledCheckBox enabledCheck, RelativeLayout rowLayout, RelativeLayout timeRow, StyledButton timeConfirm, TimeEditView timeEdit, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.enabledCheck = enabledCheck;
        this.rowLayout = rowLayout;
        this.timeRow = timeRow;
        this.timeConfirm = timeConfirm;
        this.timeEdit = timeEdit;
        this.labelText = labelText;
    }
}
