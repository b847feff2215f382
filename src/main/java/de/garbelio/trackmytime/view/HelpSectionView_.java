/*
 * Inflates view_help_section into HelpSectionViewBase through data binding and wires six controls:
 * nextButton, nextButton2 and nextHint all call showNext, while prevButton, prevButton2 and
 * prevHint all call showPrevious. The first onFinishInflate inflates the layout into this view and
 * then fires the view's own notifier. That notifier calls onViewChanged to attach the listeners
 * and set viewBinding. Unlike several of the other views here, onViewChanged does not call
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
import app.databinding.AbstractScrollListBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpSectionView_ extends HelpSectionViewBase
	implements HasViews, OnViewChangedListener
{
	private ViewDataBinding binding;
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public HelpSectionView_(Context context, AttributeSet attributeSet) {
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
		// Three ids lead to each direction, so any of them moves forward or back the same way; a
		// lookup that returns null is simply skipped.
		View view = finder.internalFindViewById(R.id.nextButton);
		View view2 = finder.internalFindViewById(R.id.nextButton2);
		View view3 = finder.internalFindViewById(R.id.nextHint);
		View view4 = finder.internalFindViewById(R.id.prevButton);
		View view5 = finder.internalFindViewById(R.id.prevButton2);
		View view6 = finder.internalFindViewById(R.id.prevHint);

		if (view != null)
		{
			view.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					HelpSectionView_.this.showNext();
				}
			});
		}

		if (view2 != null)
		{
			view2.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					HelpSectionView_.this.showNext();
				}
			});
		}

		if (view3 != null)
		{
			view3.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					HelpSectionView_.this.showNext();
				}
			});
		}

		if (view4 != null)
		{
			view4.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					HelpSectionView_.this.showPrevious();
				}
			});
		}

		if (view5 != null)
		{
			view5.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					HelpSectionView_.this.showPrevious();
				}
			});
		}

		if (view6 != null)
		{
			view6.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					HelpSectionView_.this.showPrevious();
				}
			});
		}

		// This is the last step, so viewBinding is set only after all listeners are attached.
		viewBinding = (AbstractScrollListBinding) binding;
	}

	@Override
	public void onFinishInflate() {
		if (!this.alreadyInflated) {
			this.alreadyInflated = true;
			// Inflating with attachToParent true puts the layout's views under this one, which is
			// why the id lookups in onViewChanged succeed.
			this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_help_section, this, true);
			this.viewNotifier.notifyViewChanged(this);
		}
		// super.onFinishInflate runs on every call, while inflation and notification happen only
		// the first time.
		super.onFinishInflate();
	}
}
