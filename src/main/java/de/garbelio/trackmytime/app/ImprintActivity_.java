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

/**
 * Subclass of ImprintBaseActivity that binds the layout, wires the licenses click and loads the
 * imprint text.
 */
@SuppressLint("Registered")
public final class ImprintActivity_
		extends de.garbelio.trackmytime.app.ImprintBaseActivity
		implements h.a.a.d.a, h.a.a.d.b {

	private final h.a.a.d.c_2 lifecycleHelper = new h.a.a.d.c_2();

	private ViewDataBinding binding;

	public ImprintActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		h.a.a.d.c_2.b(this);
	}

	@Override
	public <T extends View> T g(int viewId) {
		return ((T) findViewById(viewId));
	}

	/**
	 * The click is wired only if show_licenses exists; the presenter from binding is applied
	 * before loadContent.
	 */
	@Override
	public void k(h.a.a.d.a finder) {
		View view_showLicenses = finder.g(de.garbelio.trackmytime.R.id.show_licenses);
		if (view_showLicenses!= null) {
			view_showLicenses.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showLicenses();
				}
			});
		}
		presenter = (ImprintPresenter) binding;
		applyPresenter();
		loadContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this helper current for super.onCreate, then restores whichever was current
		// before.
		final h.a.a.d.c_2 previousBinder = h.a.a.d.c_2.c(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		h.a.a.d.c_2.c(previousBinder);
		final ViewGroup contentView = (ViewGroup) g(android.R.id.content);
		// Inflated without attaching to content; setContentView attaches it with its own layout
		// params.
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_imprint, contentView, false);
		View rootView = binding.getRoot();
		setContentView(rootView, rootView.getLayoutParams());
	}

	@Override
	public void onDestroy() {
		// The binding is released before the base onDestroy runs.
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

	public static ImprintActivity_.ImprintIntentBuilder intentBuilder(Context context) {
		return new ImprintActivity_.ImprintIntentBuilder(context);
	}

	public static class ImprintIntentBuilder
			extends h.a.a.c.a<ImprintActivity_.ImprintIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public ImprintIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.ImprintActivity_.class);
		}

		/**
		 * Fragments are preferred over the context; a non-Activity context starts the screen
		 * without a result.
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
