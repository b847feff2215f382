/*
 * Wires the about screen's data-bound layout to its base activity. onCreate makes this instance's
 * notifier current so the activity registers itself as a view-change listener, then runs the base
 * onCreate. It then inflates the binding and sets it as content, and each setContentView overload
 * fires onViewChanged. That hooks the licenses button, hands the binding over as the presenter and
 * loads the content. onDestroy unbinds, and AboutIntentBuilder builds and launches intents for
 * this screen.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.databinding.AboutPresenter;

import java.util.HashMap;

@SuppressLint("Registered")
public final class AboutActivity_
		extends de.garbelio.trackmytime.app.AboutBaseActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	private ViewDataBinding binding;

	public AboutActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		return ((T) findViewById(viewId));
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
		// This is null when the layout has no show_licenses view, and then no click listener is
		// attached.
		View view_showLicenses = finder.internalFindViewById(de.garbelio.trackmytime.R.id.show_licenses);
		if (view_showLicenses!= null) {
			view_showLicenses.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showLicenses();
				}
			});
		}
		// The generated binding must be an AboutPresenter or this cast throws ClassCastException;
		// binding is assigned in onCreate before the setContentView call that leads here.
		presenter = (AboutPresenter) binding;
		applyPresenter();
		loadContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes lifecycleHelper the current notifier and returns the old one, so
		// the registration inside initHelper lands on this activity's helper. The old notifier is
		// put back after the base onCreate.
		final org.androidannotations.api.view.OnViewChangedNotifier previousBinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousBinder);
		final ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
		// The binding is assigned before setContentView because that call triggers onViewChanged,
		// which reads it. Passing contentView with attachToRoot false gives the root layout params
		// for its parent without attaching it.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_about, contentView, false);
		View rootView = binding.getRoot();
		setContentView(rootView, rootView.getLayoutParams());
	}

	@Override
	public void onDestroy() {
		// This detaches the binding from its observed data before the base teardown.
		binding.unbind();
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView overload notifies the helper, which is how onViewChanged is reached after the
		// view tree exists.
		lifecycleHelper.notifyViewChanged(this);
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

	public static AboutActivity_.AboutIntentBuilder intentBuilder(Context context) {
		return new AboutActivity_.AboutIntentBuilder(context);
	}

	public static class AboutIntentBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<AboutActivity_.AboutIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public AboutIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.AboutActivity_.class);
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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
	}

}
