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

import de.garbelio.trackmytime.databinding.PaletteBinding2;

import java.util.HashMap;

/**
 * Wires the layout and click listeners of {@link MyColorsActivity}.
 */
@SuppressLint("Registered")
public final class MyColorsActivity_
    extends MyColorsActivity
  implements h.a.a.d.a, h.a.a.d.b {

  private final h.a.a.d.c_2 componentHelper = new h.a.a.d.c_2();

  private ViewDataBinding binding;

  public MyColorsActivity_() {
    new HashMap<>();
  }

  /**
   * No intent extras or crash report uploader here; only h.a.a.d.c_2.b runs before super.onCreate.
   */
  private void initComponents(Bundle savedInstanceState) {
    h.a.a.d.c_2.b(this);
  }

  public static MyColorsActivity_.MyColorsIntentBuilder intentBuilder(Context context) {
    return new MyColorsActivity_.MyColorsIntentBuilder(context);
  }

  @Override
  public <T extends View> T g(int id) {
    return findViewById(id);
  }

  @Override
  public void k(h.a.a.d.a finder) {
      // Null when activity_palette has no such id; the listener is then skipped.
      final View addButton = finder.g(de.garbelio.trackmytime.R.id.addButton);
      if (addButton != null) {
          addButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  addColor();
              }
          });
      }
    // as we're now accessing binding fields, binding should already have the correct references
    // so we can call the last steps.
    this.paletteBinding = (PaletteBinding2) binding;
    // Runs after the add listener and paletteBinding are in place.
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
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_palette, contentView, false);
    // binding is assigned just above; k casts it to PaletteBinding2, so it must be set before this
    // call.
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

  public static class MyColorsIntentBuilder
      extends h.a.a.c.a<MyColorsIntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public MyColorsIntentBuilder(Context context) {
      super(context, MyColorsActivity_.class);
    }

    /**
     * Support fragment first, then platform fragment, then a_4; a non-Activity a_4 starts the
     * intent plainly, ignoring requestCode.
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
