/*
 * Exposes the views of a progress overlay, including cancel and retry buttons, a message, an icon,
 * a progress bar and its container, as final fields that a subclass sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.StrokedTextView;

public abstract class ProgressOverlayBinding extends ViewDataBinding {
    public final ImageButton cancelButton;
    public final ImageButton retryButton;
    public final StrokedTextView messageText;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final RelativeLayout overlayLayout;

    /**
     * Each argument goes to the field of the same name, and the first three go to ViewDataBinding.
     * cancelButton and retryButton share a type, so swapping them compiles but binds the wrong
     * button.
     */
    protected ProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton cancelButton, ImageButton retryButton, StrokedTextView messageText,
            ImageView iconView, ProgressBar progressBar, RelativeLayout overlayLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.retryButton = retryButton;
        this.messageText = messageText;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.overlayLayout = overlayLayout;
    }
}
