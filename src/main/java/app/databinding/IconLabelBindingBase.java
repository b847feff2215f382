/*
 * Keeps an icon, a label and two plain divider views of one layout as public final fields, set
 * once by a subclass through the protected constructor in parameter order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class IconLabelBindingBase extends ViewDataBinding {

    public final StyledImageView iconView;

    public final View topDivider;

    public final View bottomDivider;

    public final StyledTextView labelText;

    /**
     * The dividers are typed as plain View, so a view of any class fits those two parameters.
     */
    protected IconLabelBindingBase(Object bindingComponent, View root, int localFieldCount
            , StyledImageView iconView
            , View topDivider
            , View bottomDivider
            , StyledTextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.iconView = iconView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.labelText = labelText;
    }
}
