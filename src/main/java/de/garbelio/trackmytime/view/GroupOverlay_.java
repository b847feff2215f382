/*
 * Inflates the group_overlay layout into GroupOverlayBase through data binding, wires its edit
 * button and runs initViews. The first onFinishInflate inflates the layout as children of this
 * view and fires the view's own notifier. Its callback, onViewChanged, routes editButton clicks to
 * onEditButtonClick, stores the binding in viewBinding and calls initViews.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.TitledCardBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupOverlay_ extends GroupOverlayBase
	implements HasViews, OnViewChangedListener
{
	private ViewDataBinding binding;
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public GroupOverlay_(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.registerNotifier();
	}

	// registers this view with its own notifier, then restores the previous one
	private void registerNotifier()
	{
		OnViewChangedNotifier copy = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(copy);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int resId) {
		return (T) this.findViewById(resId);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		View view = finder.internalFindViewById(R.id.editButton);

		// A layout without editButton leaves the view without a click handler rather than failing.
		if (view != null)
		{
			view.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					GroupOverlay_.this.onEditButtonClick();
				}
			});
		}

		// The raw binding becomes typed here, before initViews, so initViews runs with viewBinding
		// already set.
		viewBinding = (TitledCardBinding) binding;
		initViews();
	}

	@Override
	public void onFinishInflate() {
		if (!this.alreadyInflated) {
			this.alreadyInflated = true;
			// Inflation sits inside the once-only branch and before notification, so the children
			// exist when onViewChanged searches them and are never added twice.
			this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.group_overlay, this, true);
			this.viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
