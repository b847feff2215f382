/*
 * Hosts the library screen. onCreate registers the activity on its own notifier, inflates
 * activity_library through data binding and sets it as content. That triggers onViewChanged, which
 * passes the binding to the base class and initialises views. The static builder launches the
 * screen.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.databinding.LibraryBinding;

import java.util.HashMap;

@SuppressLint("Registered")
public final class LibraryActivity_
    extends BaseLibraryActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Each setContentView overload fires this notifier; inject registers the activity on it while it
   * is current in onCreate.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private ViewDataBinding binding;

  public LibraryActivity_() {
    new HashMap<>();
  }

  /**
   * Effective only because onCreate has made injector current before calling it.
   */
  private void inject(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Returns a builder whose intent targets LibraryActivity_.
   */
  public static LibraryIntentBuilder intentBuilder(Context context) {
    return new LibraryIntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
    // This screen binds no click handlers; onViewChanged only hands the binding to the base class and
    // initialises views.
    dataBinding = (LibraryBinding) binding;
    initCommonViews();
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // injector stays current only across inject and super.onCreate; the previous notifier is then
    // restored.
    org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    ViewGroup container = internalFindViewById(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated without attaching so its layout params can be passed to setContentView, whose
    // injector call leads to onViewChanged where dataBinding is assigned.
    binding = DataBindingUtil.inflate(inflater, R.layout.activity_library, container, false);
    ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
    setContentView(binding.getRoot(),params);
  }

  @Override
  public void onDestroy() {
    // Releases the binding before the base-class teardown in super.onDestroy.
    binding.unbind();
    super.onDestroy();
  }

  /**
   * Every overload notifies after the superclass has set the content, so a repeated call reruns
   * onViewChanged and its init methods.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view,params);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }

  public static class LibraryIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<LibraryIntentBuilder> {
    /**
     * Optional launch hosts checked first by startForResult, before the context.
     */
    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public LibraryIntentBuilder(Context context) {
      super(context, LibraryActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Launch precedence: support fragment, platform fragment, Activity context, else a plain
      // startActivity, which returns no result.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
