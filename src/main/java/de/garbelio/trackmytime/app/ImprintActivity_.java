/*
 * Binds the imprint screen's data-bound layout to its base activity. onCreate makes this
 * instance's notifier current while it registers the activity and runs the base onCreate, then
 * restores the previous one. It then inflates the binding and sets it as content. That
 * setContentView call fires onViewChanged, which hooks the licenses button, passes the binding on
 * as presenter and loads the content; ImprintIntentBuilder starts this screen.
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

import de.garbelio.trackmytime.databinding.ImprintPresenter;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ImprintActivity_
		extends de.garbelio.trackmytime.app.ImprintBaseActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	private ViewDataBinding binding;

	public ImprintActivity_() {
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
		// This is null when the layout has no show_licenses view, in which case no click listener
		// is attached.
		View view_showLicenses = finder.internalFindViewById(de.garbelio.trackmytime.R.id.show_licenses);
		if (view_showLicenses!= null) {
			view_showLicenses.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showLicenses();
				}
			});
		}
		// This throws ClassCastException unless the binding generated for the layout is an
		// ImprintPresenter.
		presenter = (ImprintPresenter) binding;
		applyPresenter();
		loadContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While lifecycleHelper is the current notifier, the registration in initHelper attaches
		// this activity to it. Without the swap, the listener would go to whichever notifier was
		// current before.
		final org.androidannotations.api.view.OnViewChangedNotifier previousBinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousBinder);
		final ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
		// This must be set before setContentView, which triggers onViewChanged. Inflating against
		// contentView with attachToRoot false supplies parent layout params without attaching.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_imprint, contentView, false);
		View rootView = binding.getRoot();
		setContentView(rootView, rootView.getLayoutParams());
	}

	@Override
	public void onDestroy() {
		// This detaches the binding from its observed data before the base activity tears down.
		binding.unbind();
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Each setContentView overload notifies the helper, so onViewChanged runs whichever form
		// is used.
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

	public static ImprintActivity_.ImprintIntentBuilder intentBuilder(Context context) {
		return new ImprintActivity_.ImprintIntentBuilder(context);
	}

	public static class ImprintIntentBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<ImprintActivity_.ImprintIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public ImprintIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.ImprintActivity_.class);
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// The launch order is support fragment, framework fragment, then Activity context. A
			// plain context starts the activity without a result and ignores requestCode.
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
