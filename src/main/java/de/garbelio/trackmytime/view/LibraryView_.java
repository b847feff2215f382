/*
 * Inflates view_library into LibraryViewBase through data binding and connects searchView,
 * gridButton and listButton to onSearchViewClick, onGridButtonClick and onListButtonClick. The
 * first onFinishInflate inflates the layout into this view and fires the view's own notifier. Its
 * callback, onViewChanged, sets those listeners, stores the binding in viewBinding and calls
 * initViews.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.CarouselBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LibraryView_ extends LibraryViewBase
	implements HasViews, OnViewChangedListener
{
	private ViewDataBinding binding;
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public LibraryView_(Context context, AttributeSet attributeSet) {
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
		View view = finder.internalFindViewById(R.id.searchView);
		View view2 = finder.internalFindViewById(R.id.gridButton);
		View view3 = finder.internalFindViewById(R.id.listButton);

		// A control missing from the layout is skipped instead of failing.
		if (view != null)
		{
			view.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					LibraryView_.this.onSearchViewClick();
				}
			});
		}

		if (view2 != null)
		{
			view2.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					LibraryView_.this.onGridButtonClick();
				}
			});
		}

		if (view3 != null)
		{
			view3.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					LibraryView_.this.onListButtonClick();
				}
			});
		}

		// Assigned before initViews so that setup already has the typed binding; a binding of
		// another class would throw ClassCastException.
		viewBinding = (CarouselBinding) binding;
		initViews();
	}

	@Override
	public void onFinishInflate() {
		if (!this.alreadyInflated) {
			this.alreadyInflated = true;
			this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_library, this, true);
			this.viewNotifier.notifyViewChanged(this);
		}
		// The base onFinishInflate still runs on every call, after the once-only inflation.
		super.onFinishInflate();
	}
}
