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
import de.garbelio.trackmytime.databinding.InspectionsBinding;
import de.garbelio.trackmytime.model.data.ExportRecord;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.io.File;
import java.util.HashMap;

@SuppressLint("Registered")
public final class InspectionsActivity_
    extends BaseInspectionsActivity
    implements h.a.a.d.a, h.a.a.d.b {
  private final h.a.a.d.c_2 injector = new h.a.a.d.c_2();

  private ViewDataBinding binding;

  public InspectionsActivity_() {
    new HashMap<>();
  }

  private void inject(Bundle savedInstanceState) {
    h.a.a.d.c_2.b(this);
    new CrashReportUploader(this);
  }

  public static InspectionsIntentBuilder intentBuilder(Context context) {
    return new InspectionsIntentBuilder(context);
  }

  @Override
  public <T extends View> T g(int id) {
    return findViewById(id);
  }

  @Override
  public void k(h.a.a.d.a viewFinder) {
    View view = viewFinder.g(R.id.collectionsTitle);
    View view1 = viewFinder.g(R.id.collapseButton);
    View view2 = viewFinder.g(R.id.expandButton);
    View view3 = viewFinder.g(R.id.allTitle);
    View view4 = viewFinder.g(R.id.collapseAllButton);
    View view5 = viewFinder.g(R.id.expandAllButton);
    View view6 = viewFinder.g(R.id.addGroupButton);
    View view7 = viewFinder.g(R.id.addButton);
    View view8 = viewFinder.g(R.id.compareButton);
    // Each lookup may return null when the layout lacks that id, so a listener is attached only to
    // views that exist.
    if (view!=null) {
      // The title, collapse and expand controls for collections all share one handler, as do the
      // three controls for all items below.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onCollectionsClicked();
        }
      });
    }
    if (view1!=null) {
      view1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onCollectionsClicked();
        }
      });
    }
    if (view2!=null) {
      view2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onCollectionsClicked();
        }
      });
    }
    if (view3!=null) {
      view3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAllClicked();
        }
      });
    }
    if (view4!=null) {
      view4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAllClicked();
        }
      });
    }
    if (view5!=null) {
      view5.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAllClicked();
        }
      });
    }
    if (view6!=null) {
      view6.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAddGroupClicked();
        }
      });
    }
    if (view7!=null) {
      view7.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAddClicked();
        }
      });
    }
    if (view8!=null) {
      view8.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onCompareClicked();
        }
      });
    }
    // binding is only non-null once onCreate has inflated the layout; a view-finding pass before
    // that would leave dataBinding null.
    dataBinding = (InspectionsBinding) binding;
    initCommonViews();
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The injector swap wraps only injection and super.onCreate, so the previous injector is
    // restored before this activity's layout is inflated.
    h.a.a.d.c_2 previousInjector = h.a.a.d.c_2.c(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    h.a.a.d.c_2.c(previousInjector);
    ViewGroup container = g(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(this);
    // The layout is inflated with attachToRoot false so its own layout params can be read and
    // passed on to setContentView below.
    binding = DataBindingUtil.inflate(inflater, R.layout.activity_inspections, container, false);
    ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
    // Setting the content view triggers injector.a(this), which leads to k; dataBinding is
    // assigned there, so binding must be set before this call.
    setContentView(binding.getRoot(),params);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_options_collections, menu);
    filterMenuItem = menu.findItem(R.id.optionFilter);
    showAllMenuItem = menu.findItem(R.id.optionShowAll);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // The binding is released before super.onDestroy; binding is set in onCreate, so this assumes
    // onCreate finished.
    binding.unbind();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id_ = item.getItemId();
    // Only the show-all and filter items are consumed here; any other id falls through to the
    // superclass.
    if (id_ == R.id.optionShowAll) {
      onShowAllSelected();
      return true;
    } else if (id_ == R.id.optionFilter) {
      onFilterSelected();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onItemExported(final ExportRecord item, final File resultFile) {
    // The superclass export handler runs inside a Runnable handed to h.a.a.b.d with zero delay,
    // not directly on the calling thread.
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        InspectionsActivity_.super.onItemExported(item, resultFile);
      }
    };
    long delay = 0;
    h.a.a.b.d("", runnable, delay);
  }

  @Override
  public void reloadData() {
    // Reloading goes through the same zero-delay h.a.a.b.d path, so the superclass reload runs
    // only when that Runnable is executed.
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        InspectionsActivity_.super.reloadData();
      }
    };
    long delay = 0;
    h.a.a.b.d("", runnable, delay);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload calls injector.a(this) after the view is set, so views can be
    // found only once content exists.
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

  /**
   * Builds the start intent for this activity; g picks the launcher in a fixed priority order.
   */
  public static class InspectionsIntentBuilder extends h.a.a.c.a<InspectionsIntentBuilder> {
    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public InspectionsIntentBuilder(Context context) {
      super(context, InspectionsActivity_.class);
    }

    @Override
    public h.a.a.c.e_2 g(int requestCode) {
      // A support fragment wins over a platform fragment, which wins over an Activity context;
      // only the support-fragment path drops the options in c.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(b, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(b, requestCode, c);
      } else if (a_4 instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) a_4, b, requestCode, c);
      } else {
        // A plain non-Activity context cannot receive a result, so the request code is ignored on
        // this path.
        a_4.startActivity(b, c);
      }
      return new h.a.a.c.e_2(a_4);
    }
  }
}
