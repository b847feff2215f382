/*
 * Abstract holder for two StyledTextViews kept as public final fields; since both share a type,
 * only constructor argument order separates first from second.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class TwoTextBinding extends ViewDataBinding {
    // holder fields
	public final StyledTextView firstText;
	public final StyledTextView secondText;

	protected TwoTextBinding(Object component, View view, int layoutID
		, StyledTextView firstText
		, StyledTextView secondText
		) {
		super(component, view, layoutID);
	
		this.firstText = firstText;
		this.secondText = secondText;
	}
}
