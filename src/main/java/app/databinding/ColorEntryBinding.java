/*
 * Abstract holder that exposes six views of a color entry row as public final fields. The
 * constructor sets each one once, from references a concrete binding has already located, and adds
 * no binding logic of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ColorEntryBinding extends ViewDataBinding {
    // views
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton button;
    @NonNull public final de.garbelio.trackmytime.view.ColorComparatorView colorComparator;
    @NonNull public final android.widget.RelativeLayout leftLayout;
    @NonNull public final android.widget.RelativeLayout rightLayout;
    @NonNull public final android.widget.TextView label;
    @NonNull public final android.widget.RelativeLayout container;

    protected ColorEntryBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final de.garbelio.trackmytime.view.style.StyledWhiteImageButton button, final de.garbelio.trackmytime.view.ColorComparatorView colorComparator,
                final android.widget.RelativeLayout leftLayout, final android.widget.RelativeLayout rightLayout, final android.widget.TextView label,
                final android.widget.RelativeLayout container) {
        // The component, root and local field count go straight to ViewDataBinding. The view
        // arguments are stored without checks, so @NonNull only documents what subclasses must
        // pass.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.colorComparator = colorComparator;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.label = label;
        this.container = container;
    }

}
