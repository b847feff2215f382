/*
 * Abstract base that stores one supplied view as the public final contentView and passes the rest
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContentViewBinding extends ViewDataBinding {
    // holder fields
	public final View contentView;

	protected ContentViewBinding(Object component, View view, int layoutID
		, View contentView
		) {
		super(component, view, layoutID);
	
		this.contentView = contentView;
	}
}
