/*
 * Holds final references to a label text view and an icon image view, stored from the constructor,
 * which takes the text first even though the icon field is declared first.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextImageBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView labelText;

    protected TextImageBinding(Object bindingComponent, View root, int localFieldCount, TextView labelText, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.iconView = iconView;
    }
}
