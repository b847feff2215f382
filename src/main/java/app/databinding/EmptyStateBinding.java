/*
 * Holds the four views of an empty-state layout as public final fields, set once in the protected
 * constructor from views that a subclass maps and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class EmptyStateBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final StyledWhiteImageButton actionButton;
    public final RelativeLayout containerLayout;
    public final TextView messageText;
    /**
     * Stores each view exactly as received, in parameter order. The binding component, root and
     * local field count go to ViewDataBinding first.
     */
    protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, StyledWhiteImageButton actionButton, RelativeLayout containerLayout,
        TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.containerLayout = containerLayout;
        this.messageText = messageText;
    }
}
