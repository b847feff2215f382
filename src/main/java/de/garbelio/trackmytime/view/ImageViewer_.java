/*
 * Inflates view_image_viewer into ImageViewerBase through data binding and connects three share
 * controls: shareSwatch, shareImageToGallery and shareImage each call the base method of the same
 * name. On the first onFinishInflate the layout is inflated into this view, and the view's own
 * notifier calls onViewChanged. That method sets the listeners and stores the binding in
 * viewBinding; no initViews call follows.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.PhotoCropBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageViewer_ extends ImageViewerBase
	implements HasViews, OnViewChangedListener
{
	private ViewDataBinding binding;
	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public ImageViewer_(Context context, AttributeSet attributeSet) {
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
		View view = finder.internalFindViewById(R.id.shareSwatch);
		View view2 = finder.internalFindViewById(R.id.shareImageToGallery);
		View view3 = finder.internalFindViewById(R.id.shareImage);

		// A missing id leaves that share action without a click handler rather than raising an
		// error.
		if (view != null)
		{
			view.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					ImageViewer_.this.shareSwatch();
				}
			});
		}

		if (view2 != null)
		{
			view2.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					ImageViewer_.this.shareImageToGallery();
				}
			});
		}

		if (view3 != null)
		{
			view3.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					ImageViewer_.this.shareImage();
				}
			});
		}

		// The cast assumes the layout's binding class is PhotoCropBinding; any other binding type
		// throws ClassCastException here.
		viewBinding = (PhotoCropBinding) binding;
	}

	@Override
	public void onFinishInflate() {
		// Guards against inflating the layout twice, which would add a second copy of its views.
		if (!this.alreadyInflated) {
			this.alreadyInflated = true;
			this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_image_viewer, this, true);
			this.viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
}
