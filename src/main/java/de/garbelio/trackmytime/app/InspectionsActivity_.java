/*
 * Hosts the inspections screen. onCreate makes this activity's own notifier current, registers the
 * activity on it, inflates activity_inspections through data binding and sets it as content.
 * Setting content fires onViewChanged, which wires the click handlers, hands the binding to the
 * base class and initialises views. Menu items are captured when the options menu is created and
 * dispatched by id to base-class handlers, while export results and reloads are routed through
 * UiThreadExecutor. The nested builder creates intents for this activity and picks how to launch
 * it for a result.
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
import de.garbelio.trackmytime.databinding.InspectionsBinding;
import de.garbelio.trackmytime.model.data.ExportRecord;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.io.File;
import java.util.HashMap;

@SuppressLint("Registered")
public final class InspectionsActivity_
    extends BaseInspectionsActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Notifier owned by this activity: each setContentView overload fires it, and during onCreate it
   * is the current notifier, so inject registers this activity on it.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Assigned only in onCreate after inflation, read by onViewChanged and unbound in onDestroy.
   */
  private ViewDataBinding binding;

  public InspectionsActivity_() {
    new HashMap<>();
  }

  /**
   * Runs while injector is current, so the registration lands on injector and later setContentView
   * calls reach onViewChanged; it also constructs a CrashReportUploader with this activity as
   * context.
   */
  private void inject(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    new CrashReportUploader(this);
  }

  /**
   * Entry point for launching this screen; the builder's intent targets InspectionsActivity_ and
   * the given context performs the start.
   */
  public static InspectionsIntentBuilder intentBuilder(Context context) {
    return new InspectionsIntentBuilder(context);
  }

  /**
   * HasViews lookup used by onViewChanged; it returns null for an id absent from the current
   * content, which is why each listener below is guarded.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
    // Several ids share a handler: the collections title and its collapse and expand buttons all
    // call onCollectionsClicked, while the all title, collapse-all and expand-all all call
    // onAllClicked.
    View view = viewFinder.internalFindViewById(R.id.collectionsTitle);
    View view1 = viewFinder.internalFindViewById(R.id.collapseButton);
    View view2 = viewFinder.internalFindViewById(R.id.expandButton);
    View view3 = viewFinder.internalFindViewById(R.id.allTitle);
    View view4 = viewFinder.internalFindViewById(R.id.collapseAllButton);
    View view5 = viewFinder.internalFindViewById(R.id.expandAllButton);
    View view6 = viewFinder.internalFindViewById(R.id.addGroupButton);
    View view7 = viewFinder.internalFindViewById(R.id.addButton);
    View view8 = viewFinder.internalFindViewById(R.id.compareButton);
    // A view missing from the layout comes back null and simply gets no listener.
    if (view!=null) {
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
    // The cast assumes activity_inspections yields an InspectionsBinding; any other binding class
    // throws ClassCastException here.
    dataBinding = (InspectionsBinding) binding;
    initCommonViews();
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs injector and returns the notifier that was current, so
    // registrations made before the restore below go to this activity's notifier.
    org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps later registrations by other objects off this
    // activity's injector.
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    ViewGroup container = internalFindViewById(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(this);
    // attachToParent is false: the content frame only supplies layout params, and setContentView
    // below attaches the root.
    binding = DataBindingUtil.inflate(inflater, R.layout.activity_inspections, container, false);
    ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
    // Setting the content view triggers injector.notifyViewChanged(this), which leads to onViewChanged; dataBinding is
    // assigned there, so binding must be set before this call.
    setContentView(binding.getRoot(),params);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The base-class menu item fields are filled from menu_options_collections; findItem yields
    // null if an id is missing from that menu.
    getMenuInflater().inflate(R.menu.menu_options_collections, menu);
    filterMenuItem = menu.findItem(R.id.optionFilter);
    showAllMenuItem = menu.findItem(R.id.optionShowAll);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // Unbinds before super.onDestroy runs the base-class teardown.
    binding.unbind();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returning true marks the item as handled; unmatched ids fall through to the base class.
    int id_ = item.getItemId();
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
    // The superclass export handler runs inside a Runnable handed to UiThreadExecutor.runTask with zero delay,
    // not directly on the calling thread.
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        InspectionsActivity_.super.onItemExported(item, resultFile);
      }
    };
    long delay = 0;
    org.androidannotations.api.UiThreadExecutor.runTask("", runnable, delay);
  }

  @Override
  public void reloadData() {
    // Reloading goes through the same zero-delay UiThreadExecutor.runTask path, so the superclass reload runs
    // only when that Runnable is executed.
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        InspectionsActivity_.super.reloadData();
      }
    };
    long delay = 0;
    org.androidannotations.api.UiThreadExecutor.runTask("", runnable, delay);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload calls injector.notifyViewChanged(this) after the view is set, so views can be
    // found only once content exists.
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

  public static class InspectionsIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<InspectionsIntentBuilder> {
    /**
     * Optional launch hosts; when one is set, startForResult routes the request through it instead
     * of through the context.
     */
    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public InspectionsIntentBuilder(Context context) {
      super(context, InspectionsActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // A support fragment wins over a platform fragment, which wins over an Activity context;
      // only the support-fragment path drops the options in lastOptions.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      // The returned starter is bound to the builder's context, whichever path launched the
      // activity.
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
