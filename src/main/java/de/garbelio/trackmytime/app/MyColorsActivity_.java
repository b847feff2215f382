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
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier componentHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  private ViewDataBinding binding;

  public MyColorsActivity_() {
    new HashMap<>();
  }

  /**
   * No intent extras or crash report uploader here; only org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener runs before super.onCreate.
   */
  private void initComponents(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static MyColorsActivity_.MyColorsIntentBuilder intentBuilder(Context context) {
    return new MyColorsActivity_.MyColorsIntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
      // Null when activity_palette has no such id; the listener is then skipped.
      final View addButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.addButton);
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
    org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(componentHelper);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);

    ViewGroup contentView = internalFindViewById(android.R.id.content);
    // our layout file is inflated and assigned to the binding object to get automatic DataBinding
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_palette, contentView, false);
    // binding is assigned just above; onViewChanged casts it to PaletteBinding2, so it must be set before this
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

  public static class MyColorsIntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<MyColorsIntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public MyColorsIntentBuilder(Context context) {
      super(context, MyColorsActivity_.class);
    }

    /**
     * Support fragment first, then platform fragment, then context; a non-Activity context starts the
     * intent plainly, ignoring requestCode.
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
