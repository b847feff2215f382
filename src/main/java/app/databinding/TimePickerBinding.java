/*
 * Holds final references to a root RelativeLayout and a TimePicker; a subclass supplies both
 * through the protected constructor, which passes its first three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.databinding.ViewDataBinding;

public abstract class TimePickerBinding extends ViewDataBinding {


    public final RelativeLayout rootLayout;


    public final TimePicker timePicker;


    protected TimePickerBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, TimePicker timePicker) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.timePicker = timePicker;
    }
}
