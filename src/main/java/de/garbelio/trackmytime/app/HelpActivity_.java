/*
 * Binds the help screen's data-bound layout and gives the base activity a CrashReportUploader.
 * Before the base onCreate, onCreate makes this instance's notifier current, registers the
 * activity and creates the uploader, then restores the old notifier. It then inflates the binding
 * and sets it as content, and that setContentView call fires onViewChanged, which hands the
 * binding over as presenter and loads the help content. onDestroy unbinds, and HelpIntentBuilder
 * launches this screen.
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

import de.garbelio.trackmytime.databinding.HelpPresenter;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.util.HashMap;

@SuppressLint("Registered")
public final class HelpActivity_
		extends de.garbelio.trackmytime.app.HelpBaseActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	private ViewDataBinding binding;

	public HelpActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The uploader is created before super.onCreate, so crashReporter is already set while the
		// base onCreate runs. A fresh uploader is made each time the activity is created.
		crashReporter = new CrashReportUploader(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		return ((T) findViewById(viewId));
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
		// This throws ClassCastException if the generated binding for the layout is not a
		// HelpPresenter.
		presenter = (HelpPresenter) binding;
		applyPresenter();
		loadHelp();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While lifecycleHelper is current, the registration in initHelper attaches this activity
		// to it; the previous notifier comes back right after the base onCreate.
		final org.androidannotations.api.view.OnViewChangedNotifier previousBinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousBinder);
		final ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
		// binding must be set before the next setContentView, because that call reaches
		// onViewChanged, which reads it. attachToRoot false keeps the view detached while still
		// taking layout params for the content parent.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_help, contentView, false);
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

	public static HelpActivity_.HelpIntentBuilder intentBuilder(Context context) {
		return new HelpActivity_.HelpIntentBuilder(context);
	}

	public static class HelpIntentBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<HelpActivity_.HelpIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public HelpIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.HelpActivity_.class);
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// Tries the support fragment, the framework fragment, then an Activity context in
			// turn. Any other context just starts the activity with no result, dropping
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
	}

}
