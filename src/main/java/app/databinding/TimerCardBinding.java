/*
 * Abstract holder for a timer card with thirteen views. These are three text views (name, time,
 * title), two images (icon, color), four buttons (options, delete, square, wish) and four layouts.
 * The constructor stores each once in a public final field, and ViewDataBinding receives only the
 * component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimerCardBinding extends ViewDataBinding {
    // views
    @NonNull public final android.widget.RelativeLayout rootLayout;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledTextView nameText;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledImageButton optionsButton;
    @NonNull public final android.widget.ImageView iconImage;
    @NonNull public final android.widget.ImageView colorImage;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledTextView timeText;
    @NonNull public final android.widget.RelativeLayout contentLayout;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledTitleTextView titleText;
    @NonNull public final de.garbelio.trackmytime.view.LockedImageButton deleteButton;
    @NonNull public final de.garbelio.trackmytime.view.SquareImageButton squareButton;
    @NonNull public final android.widget.RelativeLayout leftLayout;
    @NonNull public final android.widget.RelativeLayout rightLayout;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledImageButton wishButton;

    protected TimerCardBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final android.widget.RelativeLayout rootLayout,
                final de.garbelio.trackmytime.view.style.StyledTextView nameText, final de.garbelio.trackmytime.view.style.StyledImageButton optionsButton,
                final android.widget.ImageView iconImage, final android.widget.ImageView colorImage,
                final de.garbelio.trackmytime.view.style.StyledTextView timeText, final android.widget.RelativeLayout contentLayout,
                final de.garbelio.trackmytime.view.style.StyledTitleTextView titleText,
                final de.garbelio.trackmytime.view.LockedImageButton deleteButton,
                final de.garbelio.trackmytime.view.SquareImageButton squareButton,
                final android.widget.RelativeLayout leftLayout, final android.widget.RelativeLayout rightLayout,
                final de.garbelio.trackmytime.view.style.StyledImageButton wishButton) {
        // Parameters are positional, and several share a type: nameText and timeText are both
        // StyledTextView, iconImage and colorImage are both ImageView, and the four layouts are
        // all RelativeLayout. A subclass that swaps two of the same type still compiles but binds
        // the wrong view. No argument is null-checked.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.optionsButton = optionsButton;
        this.iconImage = iconImage;
        this.colorImage = colorImage;
        this.timeText = timeText;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.deleteButton = deleteButton;
        this.squareButton = squareButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.wishButton = wishButton;
    }

}
