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
    implements h.a.a.d.a, h.a.a.d.b {
  private final h.a.a.d.c_2 injector = new h.a.a.d.c_2();

  private ViewDataBinding binding;

  public LibraryActivity_() {
    new HashMap<>();
  }

  private void inject(Bundle savedInstanceState) {
    h.a.a.d.c_2.b(this);
  }

  public static LibraryIntentBuilder intentBuilder(Context context) {
    return new LibraryIntentBuilder(context);
  }

  @Override
  public <T extends View> T g(int id) {
    return findViewById(id);
  }

  @Override
  public void k(h.a.a.d.a viewFinder) {
    // This screen binds no click handlers; k only hands the binding to the base class and
    // initialises views.
    dataBinding = (LibraryBinding) binding;
    initCommonViews();
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Only injection and super.onCreate run under this activity's injector; the previous one is
    // restored before inflation.
    h.a.a.d.c_2 previousInjector = h.a.a.d.c_2.c(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    h.a.a.d.c_2.c(previousInjector);
    ViewGroup container = g(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated without attaching so its layout params can be passed to setContentView, whose
    // injector call leads to k where dataBinding is assigned.
    binding = DataBindingUtil.inflate(inflater, R.layout.activity_library, container, false);
    ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
    setContentView(binding.getRoot(),params);
  }

  @Override
  public void onDestroy() {
    // binding is set in onCreate and released before the superclass teardown.
    binding.unbind();
    super.onDestroy();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.a(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view,params);
    injector.a(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.a(this);
  }

  public static class LibraryIntentBuilder extends h.a.a.c.a<LibraryIntentBuilder> {
    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public LibraryIntentBuilder(Context context) {
      super(context, LibraryActivity_.class);
    }

    @Override
    public h.a.a.c.e_2 g(int requestCode) {
      // A support fragment takes priority, then a platform fragment, then an Activity; a plain
      // context ignores the request code.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(b, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(b, requestCode, c);
      } else if (a_4 instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) a_4, b, requestCode, c);
      } else {
        a_4.startActivity(b, c);
      }
      return new h.a.a.c.e_2(a_4);
    }
  }
}
