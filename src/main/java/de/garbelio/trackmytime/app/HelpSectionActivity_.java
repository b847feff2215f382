/*
 * Binds a help section screen and reads which section to show from the launch intent. Before the
 * base onCreate, onCreate reads the "sectionId" extra and registers the activity on its own
 * notifier. It then inflates the data-bound layout and sets it as content, which fires
 * onViewChanged to hand the binding over as presenter and load the section. setIntent re-reads the
 * extra, and HelpSectionIntentBuilder puts it into the intent under the same key.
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

import de.garbelio.trackmytime.databinding.HelpSectionPresenter;

import java.util.HashMap;

@SuppressLint("Registered")
public final class HelpSectionActivity_
		extends de.garbelio.trackmytime.app.HelpSectionBaseActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	private ViewDataBinding binding;

	public HelpSectionActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		// Here the extra is read before registering, the reverse of the charts screen. Both happen
		// before super.onCreate, so sectionId is set while the base onCreate runs.
		readSectionId();
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		return ((T) findViewById(viewId));
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
		// The cast fails with ClassCastException unless the layout's generated binding is a
		// HelpSectionPresenter.
		presenter = (HelpSectionPresenter) binding;
		applyPresenter();
		loadSection();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This swaps in this activity's notifier so the registration in initHelper lands on
		// lifecycleHelper; the previous one is restored after the base onCreate.
		final org.androidannotations.api.view.OnViewChangedNotifier previousBinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousBinder);
		final ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
		// binding is assigned ahead of setContentView, which fires onViewChanged and reads it.
		// With attachToRoot false, the root gets parent layout params but is attached only by
		// setContentView.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_help_section, contentView, false);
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
		// Keeps sectionId in step with a replaced intent; if the new one lacks the key, the old
		// section id stays.
		readSectionId();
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

	private void readSectionId() {
		android.content.Intent intent_ = getIntent();
		android.os.Bundle extras_ = intent_.getExtras();
		// No extras, or no "sectionId" key, leaves the field untouched; a key mapped to null
		// stores null.
		if (extras_!= null) {
			if (extras_.containsKey("sectionId")) {
				this.sectionId = ((String) extras_.getString("sectionId"));
			}
		}
	}

	public static HelpSectionActivity_.HelpSectionIntentBuilder intentBuilder(Context context) {
		return new HelpSectionActivity_.HelpSectionIntentBuilder(context);
	}

	public static class HelpSectionIntentBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<HelpSectionActivity_.HelpSectionIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public HelpSectionIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.HelpSectionActivity_.class);
		}

		@Override
		public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
			// Launches from the support fragment, else the framework fragment, else an Activity
			// context. Other contexts start the activity without a result.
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

		public HelpSectionActivity_.HelpSectionIntentBuilder withSectionId(String sectionId) {
			// This uses the key readSectionId reads, so a value set here reaches sectionId in the
			// launched screen. It returns the builder for chaining.
			super.extra("sectionId", sectionId);
			return ((HelpSectionActivity_.HelpSectionIntentBuilder) this);
		}

	}

}
