/*
 * Binds the charts screen's data-bound layout and reads the tracking item id it was launched with.
 * onCreate makes this instance's notifier current, registers the activity and reads the extra
 * before the base onCreate. It then inflates the binding and sets it as content, which fires
 * onViewChanged to hook the image and palette buttons, hand the binding over as presenter and load
 * the charts. setIntent re-reads the extra, and ChartsIntentBuilder writes it under the same key
 * when building the launch intent.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import de.garbelio.trackmytime.databinding.ChartsPresenter;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ChartsActivity_
		extends de.garbelio.trackmytime.app.ChartsBaseActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	private ViewDataBinding binding;

	public ChartsActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The extra is read here, before super.onCreate, so trackingItemId is already set while
		// the base onCreate runs.
		readTrackingItemId();
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		return ((T) findViewById(viewId));
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
		View view_showImagesButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.showImagesButton);
		View view_showPaletteButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.showPaletteButton);
		// A button missing from the layout gives null and simply gets no listener.
		if (view_showImagesButton!= null) {
			view_showImagesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showImages();
				}
			});
		}
		if (view_showPaletteButton!= null) {
			view_showPaletteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showPalette();
				}
			});
		}
		// The cast throws ClassCastException unless the layout's generated binding is a
		// ChartsPresenter.
		presenter = (ChartsPresenter) binding;
		applyPresenter();
		loadCharts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final org.androidannotations.api.view.OnViewChangedNotifier previousBinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier means later registrations don't go to this activity's
		// helper.
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousBinder);
		final ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
		// This must be assigned before setContentView, since that call fires onViewChanged, which
		// casts binding into the presenter.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_charts, contentView, false);
		View rootView = binding.getRoot();
		setContentView(rootView, rootView.getLayoutParams());
	}

	@Override
	public void onDestroy() {
		binding.unbind();
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		lifecycleHelper.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A new intent replaces the stored id only if it carries the key; otherwise the earlier
		// value stays.
		readTrackingItemId();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		lifecycleHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		lifecycleHelper.notifyViewChanged(this);
	}

	private void readTrackingItemId() {
		android.content.Intent intent_ = getIntent();
		android.os.Bundle extras_ = intent_.getExtras();
		// With no extras or no "trackingItemId" key, the field is left unchanged; a key mapped to
		// null sets it to null.
		if (extras_!= null) {
			if (extras_.containsKey("trackingItemId")) {
				this.trackingItemId = ((String) extras_.getString("trackingItemId"));
			}
		}
	}

	public static ChartsActivity_.ChartsIntentBuilder createIntentBuilder(Context context) {
		return new ChartsActivity_.ChartsIntentBuilder(context);
	}

	public static ChartsActivity_.ChartsIntentBuilder createIntentBuilder(Fragment supportFragment) {
		return new ChartsActivity_.ChartsIntentBuilder(supportFragment);
	}

	public static class ChartsIntentBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<ChartsActivity_.ChartsIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public ChartsIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.ChartsActivity_.class);
		}

		public ChartsIntentBuilder(Fragment supportFragment) {
			// The fragment's activity becomes the context, and keeping the fragment makes
			// startForResult deliver the result to that fragment.
			super(supportFragment.getActivity(), de.garbelio.trackmytime.app.ChartsActivity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// The launch order is support fragment, then framework fragment, then an Activity
			// context. A non-Activity context starts the activity without a result and ignores
			// requestCode.
			if (supportFragment!= null) {
				supportFragment.startActivityForResult(intent,requestCode);
			} else {
				if (fragment!= null) {
					fragment.startActivityForResult(intent,requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context),intent,requestCode,lastOptions);
					} else {
						context.startActivity(intent,lastOptions);
					}
				}
			}
			return new org.androidannotations.api.builder.PostActivityStarter(context);
		}

		public ChartsActivity_.ChartsIntentBuilder withTrackingItemId(String trackingItemId) {
			// The key must match the one readTrackingItemId looks up. The builder is returned so
			// further calls can be chained.
			super.extra("trackingItemId", trackingItemId);
			return ((ChartsActivity_.ChartsIntentBuilder) this);
		}

	}

}
