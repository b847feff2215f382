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

/**
 * Subclass of ChartsBaseActivity that reads trackingItemId from the intent, binds the layout and
 * wires the image and palette buttons.
 */
@SuppressLint("Registered")
public final class ChartsActivity_
		extends de.garbelio.trackmytime.app.ChartsBaseActivity
		implements h.a.a.d.a, h.a.a.d.b {

	private final h.a.a.d.c_2 lifecycleHelper = new h.a.a.d.c_2();

	private ViewDataBinding binding;

	public ChartsActivity_() {
		// The map is created and dropped right away; nothing keeps it.
		new HashMap<>();
	}

	private void initHelper(Bundle savedInstanceState) {
		h.a.a.d.c_2.b(this);
		// Read before super.onCreate so the base class already sees trackingItemId during its own
		// setup.
		readTrackingItemId();
	}

	@Override
	public <T extends View> T g(int viewId) {
		return ((T) findViewById(viewId));
	}

	/**
	 * Each button is wired only if present in the layout; then the presenter is taken from
	 * binding, and loadCharts runs last so it sees the applied presenter.
	 */
	@Override
	public void k(h.a.a.d.a finder) {
		View view_showImagesButton = finder.g(de.garbelio.trackmytime.R.id.showImagesButton);
		View view_showPaletteButton = finder.g(de.garbelio.trackmytime.R.id.showPaletteButton);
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
		presenter = (ChartsPresenter) binding;
		applyPresenter();
		loadCharts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The helper is current only for the duration of super.onCreate; the previous helper is
		// restored so nesting works.
		final h.a.a.d.c_2 previousBinder = h.a.a.d.c_2.c(lifecycleHelper);
		initHelper(savedInstanceState);
		super.onCreate(savedInstanceState);
		h.a.a.d.c_2.c(previousBinder);
		final ViewGroup contentView = (ViewGroup) g(android.R.id.content);
		// Inflated without attaching; setContentView below adds the root with its own layout
		// params.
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
		lifecycleHelper.a(this);
	}

	/**
	 * A replaced intent refreshes trackingItemId; with no such extra the old value stays.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readTrackingItemId();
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
	 * Leaves trackingItemId unchanged when there are no extras or the key is absent.
	 */
	private void readTrackingItemId() {
		android.content.Intent intent_ = getIntent();
		android.os.Bundle extras_ = intent_.getExtras();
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
			extends h.a.a.c.a<ChartsActivity_.ChartsIntentBuilder> {

		private android.app.Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public ChartsIntentBuilder(Context context) {
			super(context, de.garbelio.trackmytime.app.ChartsActivity_.class);
		}

		/**
		 * Uses the fragment's context for the intent and remembers the fragment so the result is
		 * delivered to it.
		 */
		public ChartsIntentBuilder(Fragment supportFragment) {
			super(supportFragment.s(), de.garbelio.trackmytime.app.ChartsActivity_.class);
			this.supportFragment = supportFragment;
		}

		/**
		 * Launch order: support fragment, platform fragment, Activity with request code, otherwise
		 * startActivity without a result.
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
		 * Stored under the same "trackingItemId" key that readTrackingItemId looks up.
		 */
		public ChartsActivity_.ChartsIntentBuilder withTrackingItemId(String trackingItemId) {
			super.b("trackingItemId", trackingItemId);
			return ((ChartsActivity_.ChartsIntentBuilder) this);
		}

	}

}
