/*
 * Holds final, typed references to a progress row's icon, play and stop buttons, status icon and
 * progress bar. A subclass supplies them through the protected constructor after ViewDataBinding
 * is given the binding component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.ImageButton playButton;
    @NonNull
    public final android.widget.ImageButton stopButton;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * playButton and stopButton share the ImageButton type, as iconView and statusIcon share
     * ImageView, so the argument order must match the parameter order exactly.
     */
    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.ImageButton playButton
        , android.widget.ImageButton stopButton
        , android.widget.ImageView statusIcon
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
    }
}
