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

/**
 * Subclass of HelpSectionBaseActivity that reads sectionId from the intent, binds the layout and
 * loads that section.
 */
@SuppressLint("Registered")
public final class HelpSectionActivity_
		extends de.garbelio.trackmytime.app.HelpSectionBaseActivity
		implements h.a.a.d.a, h.a.a.d.b {

	private final h.a.a.d.c_2 lifecycleHelper = new h.a.a.d.c_2();

	private ViewDataBinding binding;

	public HelpSectionActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		// Unlike the other screens, the extra is read before the helper call; both still happen
		// before super.onCreate.
		readSectionId();
		h.a.a.d.c_2.b(this);
	}

	@Override
	public <T extends View> T g(int viewId) {
		return ((T) findViewById(viewId));
	}

	/**
	 * The presenter must be applied before loadSection, which relies on it along with sectionId.
	 */
	@Override
	public void k(h.a.a.d.a finder) {
		presenter = (HelpSectionPresenter) binding;
		applyPresenter();
		loadSection();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The helper is current only during super.onCreate; the previous one is restored
		// afterwards.
		final h.a.a.d.c_2 previousBinder = h.a.a.d.c_2.c(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		h.a.a.d.c_2.c(previousBinder);
		final ViewGroup contentView = (ViewGroup) g(android.R.id.content);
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
		lifecycleHelper.a(this);
	}

	/**
	 * A new intent rereads sectionId; without the extra the previous value is kept.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readSectionId();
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

	/**
	 * No extras or no "sectionId" key leaves the field untouched.
	 */
	private void readSectionId() {
		android.content.Intent intent_ = getIntent();
		android.os.Bundle extras_ = intent_.getExtras();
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
			extends h.a.a.c.a<HelpSectionActivity_.HelpSectionIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public HelpSectionIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.HelpSectionActivity_.class);
		}

		/**
		 * Launch order: support fragment, platform fragment, Activity with request code, else
		 * plain startActivity.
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

		/**
		 * Written under "sectionId", the key readSectionId reads.
		 */
		public HelpSectionActivity_.HelpSectionIntentBuilder withSectionId(String sectionId) {
			super.b("sectionId", sectionId);
			return ((HelpSectionActivity_.HelpSectionIntentBuilder) this);
		}

	}

}
