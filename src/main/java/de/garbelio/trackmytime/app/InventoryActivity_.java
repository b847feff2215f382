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
    implements h.a.a.d.a, h.a.a.d.b {
  private final h.a.a.d.c_2 injector = new h.a.a.d.c_2();

  private ViewDataBinding binding;

  public InventoryActivity_() {
    new HashMap<>();
  }

  private void inject(Bundle savedInstanceState) {
    h.a.a.d.c_2.b(this);
  }

  public static InventoryIntentBuilder intentBuilder(Context context) {
    return new InventoryIntentBuilder(context);
  }

  @Override
  public <T extends View> T g(int id) {
    return findViewById(id);
  }

  @Override
  public void k(h.a.a.d.a viewFinder) {
    View view = viewFinder.g(R.id.addItemButton);
    // The add-item button gets a listener only if the layout contains it.
    if (view!=null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAddItemClicked();
        }
      });
    }
    dataBinding = (InventoryBinding) binding;
    initCommonViews();
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The injector swap wraps only injection and super.onCreate; the previous one is restored
    // before the layout is inflated.
    h.a.a.d.c_2 previousInjector = h.a.a.d.c_2.c(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    h.a.a.d.c_2.c(previousInjector);
    ViewGroup container = g(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(this);
    // attachToRoot is false so the layout keeps its own params, which are passed to setContentView
    // next.
    binding = DataBindingUtil.inflate(inflater, R.layout.activity_inventory, container, false);
    ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
    // This call runs injector.a(this), which reaches k and assigns dataBinding, so binding must
    // already be set.
    setContentView(binding.getRoot(),params);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_options_groups, menu);
    showGroupsMenuItem = menu.findItem(R.id.optionShowGroups);
    hideGroupsMenuItem = menu.findItem(R.id.optionHideGroups);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // binding is set in onCreate and released here before the superclass teardown.
    binding.unbind();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id_ = item.getItemId();
    // Copy-as-text and the show and hide group items are consumed here; other ids go to the
    // superclass.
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

  public static class InventoryIntentBuilder extends h.a.a.c.a<InventoryIntentBuilder> {
    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public InventoryIntentBuilder(Context context) {
      super(context, InventoryActivity_.class);
    }

    @Override
    public h.a.a.c.e_2 g(int requestCode) {
      // A support fragment takes priority, then a platform fragment, then an Activity; a plain
      // context starts without a result.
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
