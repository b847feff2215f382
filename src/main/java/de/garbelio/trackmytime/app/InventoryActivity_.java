/*
 * Hosts the inventory screen with the same start-up order as the other screens. onCreate registers
 * the activity on its own notifier, inflates activity_inventory through data binding and sets it
 * as content. Setting content triggers onViewChanged, which wires the add-item button and
 * initialises views. Show-groups, hide-groups and copy-as-text menu choices are dispatched to
 * base-class handlers.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.databinding.InventoryBinding;

import java.util.HashMap;

@SuppressLint("Registered")
public final class InventoryActivity_
    extends BaseInventoryActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Fired by each setContentView overload; it is current only during the first part of onCreate,
   * when inject registers this activity on it.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private ViewDataBinding binding;

  public InventoryActivity_() {
    new HashMap<>();
  }

  /**
   * Must run while injector is the current notifier, or onViewChanged would never be called for
   * this activity.
   */
  private void inject(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static InventoryIntentBuilder intentBuilder(Context context) {
    return new InventoryIntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
    // Only one view is wired here; if the layout lacks addItemButton the lookup yields null and no
    // listener is set.
    View view = viewFinder.internalFindViewById(R.id.addItemButton);
    if (view!=null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAddItemClicked();
        }
      });
    }
    // The cast throws ClassCastException unless activity_inventory produces an InventoryBinding.
    dataBinding = (InventoryBinding) binding;
    initCommonViews();
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap brackets inject and super.onCreate, and the previous notifier is restored
    // right after.
    org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    ViewGroup container = internalFindViewById(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated without attaching; the content frame only supplies layout params for the root.
    binding = DataBindingUtil.inflate(inflater, R.layout.activity_inventory, container, false);
    ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
    // This call runs injector.notifyViewChanged(this), which reaches onViewChanged and assigns dataBinding, so binding must
    // already be set.
    setContentView(binding.getRoot(),params);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Both group items are kept in base-class fields so their visibility can be switched; each is
    // null if absent from menu_options_groups.
    getMenuInflater().inflate(R.menu.menu_options_groups, menu);
    showGroupsMenuItem = menu.findItem(R.id.optionShowGroups);
    hideGroupsMenuItem = menu.findItem(R.id.optionHideGroups);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    binding.unbind();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // copyAsText is handled here even though this method's menu file is menu_options_groups;
    // matched ids return true, others go to the base class.
    int id_ = item.getItemId();
    if (id_ == R.id.copyAsText) {
      onCopyAsTextSelected();
      return true;
    } else if (id_ == R.id.optionShowGroups) {
      onShowGroupsSelected();
      return true;
    } else if (id_ == R.id.optionHideGroups) {
      onHideGroupsSelected();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Any later setContentView call reruns onViewChanged, rewiring the listener and calling
   * initCommonViews and initViews again.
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

  public static class InventoryIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<InventoryIntentBuilder> {
    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public InventoryIntentBuilder(Context context) {
      super(context, InventoryActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // The launch path is chosen in order: support fragment, platform fragment, Activity context,
      // then a plain startActivity, which delivers no result.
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
