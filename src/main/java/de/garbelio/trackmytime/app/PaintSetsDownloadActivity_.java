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
  implements h.a.a.d.a, h.a.a.d.b {

  private final h.a.a.d.c_2 componentHelper = new h.a.a.d.c_2();

  private ViewDataBinding binding;

  public PaintSetsDownloadActivity_() {
    new HashMap<>();
  }

  /**
   * Unlike PaintSetsActivity_, no intent extras are read; only h.a.a.d.c_2.b and the crash report
   * uploader run before super.onCreate.
   */
  private void initComponents(Bundle savedInstanceState) {
    h.a.a.d.c_2.b(this);
    crashReportUploader = new CrashReportUploader(this);
  }

  public static PaintSetsDownloadActivity_.DownloadIntentBuilder intentBuilder(Context context) {
    return new PaintSetsDownloadActivity_.DownloadIntentBuilder(context);
  }

  @Override
  public <T extends View> T g(int id) {
    return findViewById(id);
  }

  /**
   * No click listeners are wired here; only the binding cast and the two setup calls run.
   */
  @Override
  public void k(h.a.a.d.a finder) {
    // as we're now accessing binding fields, binding should already have the correct references
    // so we can call the last steps.
    this.setsBinding = (SetsBinding) binding;
    initBinding();
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    h.a.a.d.c_2 previousHelper = h.a.a.d.c_2.c(componentHelper);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    h.a.a.d.c_2.c(previousHelper);

    ViewGroup contentView = g(android.R.id.content);
    // our layout file is inflated and assigned to the binding object to get automatic DataBinding
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_sets, contentView, false);
    // Inflates activity_sets, the layout PaintSetsActivity_ also uses, hence the SetsBinding cast
    // in k. binding is assigned before this call because k reads it.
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
    componentHelper.a(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    componentHelper.a(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    componentHelper.a(this);
  }

  public static class DownloadIntentBuilder
      extends h.a.a.c.a<DownloadIntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public DownloadIntentBuilder(Context context) {
      super(context, PaintSetsDownloadActivity_.class);
    }

    /**
     * Support fragment first, then platform fragment, then a_4; a non-Activity a_4 starts the
     * intent without a result, ignoring requestCode.
     */
    @Override
    public h.a.a.c.e_2 g(int requestCode) {
      if (this.supportFragment!= null) {
        this.supportFragment.startActivityForResult(b, requestCode);
      } else {
        if (this.fragment!= null) {
          this.fragment.startActivityForResult(b, requestCode, c);
        } else {
          if (this.a_4 instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) this.a_4), b, requestCode, c);
          } else {
            this.a_4.startActivity(b, c);
          }
        }
      }
      return new h.a.a.c.e_2(this.a_4);
    }

  }

}
