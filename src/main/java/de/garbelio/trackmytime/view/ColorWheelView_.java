/*
 * Makes ColorWheelViewBase run its initViews once, after inflation from XML. The constructor
 * registers the view on its own notifier. The first onFinishInflate triggers it, which calls
 * onViewChanged and then initViews, before handing on to the base onFinishInflate.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColorWheelView_ extends ColorWheelViewBase
	implements HasViews, OnViewChangedListener
{
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public ColorWheelView_(Context context, AttributeSet attributeSet) {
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
		this.initViews();
	}

	@Override
	public void onFinishInflate() {
		if (!this.alreadyInflated) {
			this.alreadyInflated = true;
			this.viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
