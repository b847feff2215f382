/*
 * Abstract holder for a title block that keeps a RelativeLayout container, a StyledTextView
 * subtitle, a StyledTitleTextView title and an AccentView as public final fields, set once in the
 * constructor, and leaves binding logic to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class TitleAccentBinding extends ViewDataBinding {
    // holder fields
	public final RelativeLayout containerLayout;
	public final StyledTextView subtitleText;
	public final StyledTitleTextView titleText;
	public final AccentView accentView;

	protected TitleAccentBinding(Object component, View view, int layoutID
		, RelativeLayout containerLayout
		, StyledTextView subtitleText
		, StyledTitleTextView titleText
		, AccentView accentView
		) {
		super(component, view, layoutID);
	
		this.containerLayout = containerLayout;
		this.subtitleText = subtitleText;
		this.titleText = titleText;
		this.accentView = accentView;
	}
}
