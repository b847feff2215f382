/*
 * Inflates the view_color_comparator layout into ColorComparatorViewBase through data binding,
 * wires its two buttons and then runs initViews. On the first onFinishInflate the layout is
 * inflated as children of this view, and then the view's own notifier calls onViewChanged. That
 * method looks up barButton and wheelButton, routes their clicks to onBarButtonClick and
 * onWheelButtonClick, hands the binding to viewBinding and calls initViews.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.ColorComparatorBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColorComparatorView_ extends ColorComparatorViewBase
	implements HasViews, OnViewChangedListener
{
	private ViewDataBinding binding;
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public ColorComparatorView_(Context context, AttributeSet attributeSet) {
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
		View view = finder.internalFindViewById(R.id.barButton);
		View view2 = finder.internalFindViewById(R.id.wheelButton);

		// Each button is optional: if the layout lacks the id, the lookup gives null and no
		// listener is set.
		if (view != null)
		{
			view.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					ColorComparatorView_.this.onBarButtonClick();
				}
			});
		}
		
		if (view2 != null)
		{
			view2.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					ColorComparatorView_.this.onWheelButtonClick();
				}
			});
		}

		// Assigned before initViews runs, so initViews can already reach the typed binding.
		viewBinding = (ColorComparatorBinding) binding;
		initViews();
	}

	@Override
	public void onFinishInflate() {
		if (!this.alreadyInflated) {
			this.alreadyInflated = true;
			// Attaching to this view (last argument true) is what lets the id lookups in
			// onViewChanged find the inflated buttons.
			this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_color_comparator, this, true);
			this.viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
