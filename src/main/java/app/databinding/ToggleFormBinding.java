/*
 * Holds final references to the views of a form with three toggle labels in a row, an edit button,
 * a save button and a status text. The constructor only stores the views a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class ToggleFormBinding extends ViewDataBinding {
    public final StyledWhiteImageButton editButton;
    public final RelativeLayout toggleContainer;
    public final StyledButton saveButton;
    public final LinearLayout toggleRow;
    public final ToggleLabelView firstToggle;
    public final ToggleLabelView thirdToggle;
    public final ToggleLabelView secondToggle;
    public final TextView statusText;

    /**
     * The three ToggleLabelView parameters are not adjacent: firstToggle comes first, then
     * secondToggle and thirdToggle after the row and container. Because they share a type, a call
     * with them in the wrong positions compiles but swaps which toggle each field refers to.
     */
    protected ToggleFormBinding(Object bindingComponent, View root, int localFieldCount, ToggleLabelView firstToggle, StyledWhiteImageButton editButton, LinearLayout toggleRow, RelativeLayout toggleContainer, ToggleLabelView secondToggle, ToggleLabelView thirdToggle, StyledButton saveButton, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.firstToggle = firstToggle;
        this.editButton = editButton;
        this.toggleRow = toggleRow;
        this.toggleContainer = toggleContainer;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.saveButton = saveButton;
        this.statusText = statusText;
    }
}
