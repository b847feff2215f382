/*
 * Holds fixed references to the views of one item layout so callers reach them as public fields
 * instead of looking them up. A concrete subclass finds the views and passes them into the
 * protected constructor in the declared order; this class stores the six references once, as final
 * fields, and leaves the rebinding logic to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.items.BitItemView;
import de.garbelio.trackmytime.view.style.StyledSwitch;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class BitItemBindingBase extends ViewDataBinding {

    public final TextView titleText;

    public final BitItemView bitItemView;

    public final ImageButton actionButton;

    public final LinearLayout containerLayout;

    public final StyledTextView valueText;

    public final StyledSwitch switchView;

    /**
     * The ViewDataBinding constructor runs first, so its state exists before any field is set; the
     * parameter order alone decides which view ends up in which field.
     */
    protected BitItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView titleText
            , BitItemView bitItemView
            , ImageButton actionButton
            , LinearLayout containerLayout
            , StyledTextView valueText
            , StyledSwitch switchView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.bitItemView = bitItemView;
        this.actionButton = actionButton;
        this.containerLayout = containerLayout;
        this.valueText = valueText;
        this.switchView = switchView;
    }
}
