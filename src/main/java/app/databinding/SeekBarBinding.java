/*
 * Exposes non-null references to a seek bar row: two StyledTextView fields, the StyledSeekBar and
 * a SquareImageButton. The constructor stores what SeekBarBindingImpl resolves. Because labelText
 * and valueText share a type, their parameter order must match the caller's.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledSeekBar;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class SeekBarBinding extends ViewDataBinding {
    @NonNull
    public final StyledTextView labelText;

    @NonNull
    public final StyledSeekBar seekBar;

    @NonNull
    public final StyledTextView valueText;

    @NonNull
    public final SquareImageButton actionButton;

    protected SeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledTextView labelText, StyledSeekBar seekBar, StyledTextView valueText,
        SquareImageButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.seekBar = seekBar;
        this.valueText = valueText;
        this.actionButton = actionButton;
    }

}
