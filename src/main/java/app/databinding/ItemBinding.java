/*
 * Abstract holder for a list item's seven views. The constructor stores them in public final
 * fields from references a subclass has already resolved, and ViewDataBinding receives only the
 * component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
    // views
    @NonNull public final android.widget.TextView titleText;
    @NonNull public final android.widget.LinearLayout itemLayout;
    @Nullable public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton checkButton;
    @NonNull public final android.widget.RelativeLayout rootLayout;
    @NonNull public final android.widget.TextView valueText;
    @NonNull public final android.widget.TextView subtitleText;
    @NonNull public final de.garbelio.trackmytime.view.SquareImageButton squareButton;

    protected ItemBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final android.widget.TextView titleText,
                final android.widget.LinearLayout itemLayout, final de.garbelio.trackmytime.view.style.StyledWhiteImageButton checkButton,
                final android.widget.RelativeLayout rootLayout, final android.widget.TextView valueText,
                final android.widget.TextView subtitleText, final de.garbelio.trackmytime.view.SquareImageButton squareButton) {
        // Arguments are stored as given, with no null checks. A subclass passing null for a
        // @NonNull view would not be stopped here.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.itemLayout = itemLayout;
        this.checkButton = checkButton;
        this.rootLayout = rootLayout;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.squareButton = squareButton;
    }

}
