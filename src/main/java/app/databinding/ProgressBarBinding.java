/*
 * Abstract holder for a progress row that stores a StyledImageView icon, a RelativeLayout
 * container, a StyledTextView label and two ProgressBars as public final fields, with no binding
 * logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class ProgressBarBinding extends ViewDataBinding {
    // holder fields
	public final StyledImageView iconView;
	public final RelativeLayout containerLayout;
	public final StyledTextView labelText;
	/**
	 * Both bars share one type, so only argument order tells primary from secondary.
	 */
	public final ProgressBar primaryProgress;
	public final ProgressBar secondaryProgress;

	protected ProgressBarBinding(Object component, View view, int layoutID
		, StyledImageView iconView
		, RelativeLayout containerLayout
		, StyledTextView labelText
		, ProgressBar primaryProgress
		, ProgressBar secondaryProgress
		) {
		super(component, view, layoutID);
	
		this.iconView = iconView;
		this.containerLayout = containerLayout;
		this.labelText = labelText;
		this.primaryProgress = primaryProgress;
		this.secondaryProgress = secondaryProgress;
	}
}
