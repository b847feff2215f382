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

/**
 * Subclass of HelpBaseActivity that creates the crash report uploader, binds the layout and loads
 * the help content.
 */
@SuppressLint("Registered")
public final class HelpActivity_
		extends de.garbelio.trackmytime.app.HelpBaseActivity
		implements h.a.a.d.a, h.a.a.d.b {

	private final h.a.a.d.c_2 lifecycleHelper = new h.a.a.d.c_2();

	private ViewDataBinding binding;

	public HelpActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		h.a.a.d.c_2.b(this);
		// Created before super.onCreate so crashReporter is set when the base class starts up.
		crashReporter = new CrashReportUploader(this);
	}

	@Override
	public <T extends View> T g(int viewId) {
		return ((T) findViewById(viewId));
	}

	/**
	 * Needs binding to be inflated already, since the presenter is cast from it before loadHelp.
	 */
	@Override
	public void k(h.a.a.d.a finder) {
		presenter = (HelpPresenter) binding;
		applyPresenter();
		loadHelp();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this helper current during super.onCreate only, then restores the previous one.
		final h.a.a.d.c_2 previousBinder = h.a.a.d.c_2.c(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		h.a.a.d.c_2.c(previousBinder);
		final ViewGroup contentView = (ViewGroup) g(android.R.id.content);
		// Inflated without attaching; the following setContentView attaches it.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_help, contentView, false);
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
		lifecycleHelper.a(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		lifecycleHelper.a(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		lifecycleHelper.a(this);
	}

	public static HelpActivity_.HelpIntentBuilder intentBuilder(Context context) {
		return new HelpActivity_.HelpIntentBuilder(context);
	}

	public static class HelpIntentBuilder
			extends h.a.a.c.a<HelpActivity_.HelpIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public HelpIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.HelpActivity_.class);
		}

		/**
		 * A fragment takes precedence over the context; a non-Activity context starts without a
		 * result.
		 */
		@Override
		public h.a.a.c.e_2 g(int requestCode) {
			if (supportFragment!= null) {
				supportFragment.startActivityForResult(b,requestCode);
			} else {
				if (fragment!= null) {
					fragment.startActivityForResult(b,requestCode, c);
				} else {
					if (a_4 instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) a_4),b,requestCode,c);
					} else {
						a_4.startActivity(b,c);
					}
				}
			}
			return new h.a.a.c.e_2(a_4);
		}
	}

}
