/*
 * Holds the views of a timer control layout as public final fields, set once in the protected
 * constructor from views that a subclass maps and passes in. The fields cover a header with title,
 * subtitle and status texts; play, edit, delete, save and back buttons; three RelativeLayout
 * groups; a duration text; a square image button; and a confirm button.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class TimerControlsBinding extends ViewDataBinding {
    /**
     * backButton, playButton, editButton, deleteButton and saveButton share one type, so the
     * compiler cannot tell them apart if a subclass swaps them.
     */
    public final StyledWhiteImageButton backButton;
    public final RelativeLayout headerLayout;
    public final StyledTextView titleText;
    public final StyledTextView subtitleText;
    public final StyledTextView statusText;
    public final StyledWhiteImageButton playButton;
    /**
     * timerLayout, pauseLayout and stopLayout are likewise interchangeable to the compiler, as are
     * titleText, subtitleText and statusText.
     */
    public final RelativeLayout timerLayout;
    public final RelativeLayout pauseLayout;
    public final RelativeLayout stopLayout;
    public final StyledWhiteImageButton editButton;
    public final TextView durationText;
    public final SquareImageButton squareButton;
    public final StyledWhiteImageButton deleteButton;
    public final StyledWhiteImageButton saveButton;
    public final StyledButton confirmButton;
    /**
     * Stores each of the fifteen views in the order received. The binding component, root and
     * local field count go to ViewDataBinding before any field is set.
     */
    protected TimerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledWhiteImageButton backButton, RelativeLayout headerLayout, StyledTextView titleText,
        StyledTextView subtitleText, StyledTextView statusText, StyledWhiteImageButton playButton,
        RelativeLayout timerLayout, RelativeLayout pauseLayout, RelativeLayout stopLayout,
        StyledWhiteImageButton editButton, TextView durationText, SquareImageButton squareButton,
        StyledWhiteImageButton deleteButton, StyledWhiteImageButton saveButton,
        StyledButton confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.playButton = playButton;
        this.timerLayout = timerLayout;
        this.pauseLayout = pauseLayout;
        this.stopLayout = stopLayout;
        this.editButton = editButton;
        this.durationText = durationText;
        this.squareButton = squareButton;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.confirmButton = confirmButton;
    }
}
