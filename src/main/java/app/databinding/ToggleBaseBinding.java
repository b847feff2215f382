/*
 * Abstract holder for a toggle row with a StyledWhiteImageButton, a ToggleLabelView and a
 * StyledButton inside two layouts. The constructor keeps each as a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBaseBinding extends ViewDataBinding {
    // views
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton button;
    @NonNull public final android.widget.LinearLayout buttonLayout;
    @NonNull public final android.widget.RelativeLayout rootLayout;
    @NonNull public final de.garbelio.trackmytime.view.ToggleLabelView toggleLabel;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledButton actionButton;

    protected ToggleBaseBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final de.garbelio.trackmytime.view.style.StyledWhiteImageButton button, final android.widget.LinearLayout buttonLayout,
                final android.widget.RelativeLayout rootLayout, final de.garbelio.trackmytime.view.ToggleLabelView toggleLabel,
                final de.garbelio.trackmytime.view.style.StyledButton actionButton) {
        // The view references are stored as given, and only the component, root and local field
        // count go to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.buttonLayout = buttonLayout;
        this.rootLayout = rootLayout;
        this.toggleLabel = toggleLabel;
        this.actionButton = actionButton;
    }

}
