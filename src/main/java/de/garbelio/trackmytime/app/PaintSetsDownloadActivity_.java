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

import de.garbelio.trackmytime.databinding.SetsBinding;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.util.HashMap;

/**
 * Wires the layout of {@link PaintSetsDownloadActivity}.
 */
@SuppressLint("Registered")
public final class PaintSetsDownloadActivity_
    extends PaintSetsDownloadActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier componentHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  private ViewDataBinding binding;

  public PaintSetsDownloadActivity_() {
    new HashMap<>();
  }

  /**
   * Unlike PaintSetsActivity_, no intent extras are read; only org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener and the crash report
   * uploader run before super.onCreate.
   */
  private void initComponents(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    crashReportUploader = new CrashReportUploader(this);
  }

  public static PaintSetsDownloadActivity_.DownloadIntentBuilder intentBuilder(Context context) {
    return new PaintSetsDownloadActivity_.DownloadIntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * No click listeners are wired here; only the binding cast and the two setup calls run.
   */
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    // as we're now accessing binding fields, binding should already have the correct references
    // so we can call the last steps.
    this.setsBinding = (SetsBinding) binding;
    initBinding();
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(componentHelper);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);

    ViewGroup contentView = internalFindViewById(android.R.id.content);
    // our layout file is inflated and assigned to the binding object to get automatic DataBinding
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_sets, contentView, false);
    // Inflates activity_sets, the layout PaintSetsActivity_ also uses, hence the SetsBinding cast
    // in onViewChanged. binding is assigned before this call because onViewChanged reads it.
    setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
  }

  @Override
  public void onDestroy() {
    binding.unbind();
    super.onDestroy();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    componentHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    componentHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    componentHelper.notifyViewChanged(this);
  }

  public static class DownloadIntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<DownloadIntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public DownloadIntentBuilder(Context context) {
      super(context, PaintSetsDownloadActivity_.class);
    }

    /**
     * Support fragment first, then platform fragment, then context; a non-Activity context starts the
     * intent without a result, ignoring requestCode.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (this.supportFragment!= null) {
        this.supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (this.fragment!= null) {
          this.fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (this.context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) this.context), intent, requestCode, lastOptions);
          } else {
            this.context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(this.context);
    }

  }

}
