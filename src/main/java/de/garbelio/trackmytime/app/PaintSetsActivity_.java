/*
 * Extends PaintSetsActivity to inflate activity_sets through data binding, attach click handlers
 * for its group, section, ordering, browse and add controls, handle the filter and show-all menu
 * options, and copy the uuid and group extras into its fields. onCreate makes componentHelper the
 * current notifier around initComponents and super.onCreate, then inflates the binding and calls
 * setContentView. Each setContentView override notifies componentHelper, which calls onViewChanged
 * to set listeners, cast binding into setsBinding and run initBinding and setupViews.
 * PaintSetsIntentBuilder produces intents carrying uuid and group, and can be built from a support
 * fragment so the result goes back to that fragment.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import de.garbelio.trackmytime.databinding.SetsBinding;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.util.HashMap;

/**
 * Wires the layout, click listeners, options menu and intent extras of {@link PaintSetsActivity}.
 */
@SuppressLint("Registered")
public final class PaintSetsActivity_
    extends PaintSetsActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Is the current notifier only during initComponents and super.onCreate; it holds this activity
   * as its listener and every setContentView override notifies it.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier componentHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Assigned once in onCreate; onViewChanged casts it to SetsBinding and onDestroy unbinds it.
   */
  private ViewDataBinding binding;

  public PaintSetsActivity_() {
    new HashMap<>();
  }

  /**
   * Runs before super.onCreate, so uuid, group and crashReportUploader are already set when
   * PaintSetsActivity's onCreate runs. savedInstanceState is not used.
   */
  private void initComponents(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
    crashReportUploader = new CrashReportUploader(this);
  }

  /**
   * Called from initComponents and again from setIntent. A key absent from the Bundle leaves its
   * field unchanged, and a missing Bundle changes nothing. Bundle.getString returns null when the
   * key holds a value that is not a String.
   */
  private void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("uuid")) {
        uuid = extras_.getString("uuid");
      }
      if (extras_.containsKey("group")) {
        group = extras_.getString("group");
      }
    }
  }

  public static PaintSetsActivity_.PaintSetsIntentBuilder intentBuilder(Context context) {
    return new PaintSetsActivity_.PaintSetsIntentBuilder(context);
  }

  /**
   * Records the fragment, so startForResult goes through the fragment and the result arrives in
   * its onActivityResult rather than the activity's.
   */
  public static PaintSetsActivity_.PaintSetsIntentBuilder intentBuilderForFragment(Fragment fragment) {
    return new PaintSetsActivity_.PaintSetsIntentBuilder(fragment);
  }

  /**
   * Lets the HasViews finder handed to onViewChanged look views up in this activity's current
   * content.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Reached through componentHelper after any setContentView override, with this activity as the
   * finder.
   */
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
      // A lookup yields null when the current layout has no view with that id; that listener is
      // then skipped.
      final View addGroupButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.addGroupButton);
      final View addExisting = finder.internalFindViewById(de.garbelio.trackmytime.R.id.addExisting);
      final View allTitle = finder.internalFindViewById(de.garbelio.trackmytime.R.id.allTitle);
      final View collapseAllButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.collapseAllButton);
      final View expandAllButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.expandAllButton);
      final View collapseSetsButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.collapseSetsButton);
      final View expandSetsButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.expandSetsButton);
      final View collectionsTitle = finder.internalFindViewById(de.garbelio.trackmytime.R.id.collectionsTitle);
      final View collapseButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.collapseButton);
      final View expandButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.expandButton);
      final View moveUp = finder.internalFindViewById(de.garbelio.trackmytime.R.id.moveUp);
      final View moveDown = finder.internalFindViewById(de.garbelio.trackmytime.R.id.moveDown);
      final View orderDone = finder.internalFindViewById(de.garbelio.trackmytime.R.id.orderDone);
      final View browseOnline = finder.internalFindViewById(de.garbelio.trackmytime.R.id.browseOnline);
      final View addButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.addButton);

      if (addGroupButton != null) {
          addGroupButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  addGroup();
              }
          });
      }
      if (addExisting != null) {
          addExisting.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  addExisting();
              }
          });
      }
      // allTitle, collapseAllButton and expandAllButton all call toggleAllSections, so the
      // direction of the change is decided by that handler, not by which of the three was tapped.
      if (allTitle != null) {
          allTitle.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  toggleAllSections();
              }
          });
      }
      if (collapseAllButton != null) {
          collapseAllButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  toggleAllSections();
              }
          });
      }
      if (expandAllButton != null) {
          expandAllButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  toggleAllSections();
              }
          });
      }
      // Unlike the toggles around them, collapseSetsButton and expandSetsButton each call their
      // own one-way handler.
      if (collapseSetsButton != null) {
          collapseSetsButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  collapseSets();
              }
          });
      }
      if (expandSetsButton != null) {
          expandSetsButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  expandSets();
              }
          });
      }
      // collectionsTitle, collapseButton and expandButton all call toggleCollections, the same
      // pattern as the all-sections controls.
      if (collectionsTitle != null) {
          collectionsTitle.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  toggleCollections();
              }
          });
      }
      if (collapseButton != null) {
          collapseButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  toggleCollections();
              }
          });
      }
      if (expandButton != null) {
          expandButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  toggleCollections();
              }
          });
      }
      // moveUp, moveDown and orderDone share their ids with MainActivity_, but here they call the
      // set-ordering handlers of PaintSetsActivity.
      if (moveUp != null) {
          moveUp.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  moveSetUp();
              }
          });
      }
      if (moveDown != null) {
          moveDown.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  moveSetDown();
              }
          });
      }
      if (orderDone != null) {
          orderDone.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  finishOrdering();
              }
          });
      }
      if (browseOnline != null) {
          browseOnline.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  browseOnline();
              }
          });
      }
      // The addButton id is also used by MyColorsActivity_, where it adds a color; here it calls
      // addSet.
      if (addButton != null) {
          addButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  addSet();
              }
          });
      }
    // as we're now accessing binding fields, binding should already have the correct references
    // so we can call the last steps.
    this.setsBinding = (SetsBinding) binding;
    // Both run only after setsBinding is set, and again on any later setContentView call with the
    // same binding object.
    initBinding();
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current, so it can be restored right after
    // super.onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(componentHelper);
    initComponents(savedInstanceState);
    // The layout is not inflated yet here, and this class has not yet assigned setsBinding.
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);

    // Serves only as the parent for inflation, so the root's layout params fit it; attachToRoot is
    // false and setContentView does the attaching.
    ViewGroup contentView = internalFindViewById(android.R.id.content);
    // our layout file is inflated and assigned to the binding object to get automatic DataBinding
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_sets, contentView, false);
    // binding is assigned before this call because onViewChanged casts that field into setsBinding.
    setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // filterItem and showAllItem are fields of PaintSetsActivity; this class only assigns them
    // once the menu has been created.
    getMenuInflater().inflate(de.garbelio.trackmytime.R.menu.menu_options_collections, menu);
      filterItem = menu.findItem(de.garbelio.trackmytime.R.id.optionFilter);
      showAllItem = menu.findItem(de.garbelio.trackmytime.R.id.optionShowAll);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // The binding is released before the superclass tears the activity down.
    binding.unbind();
    super.onDestroy();
  }

  /**
   * Only optionShowAll and optionFilter are consumed with true; any other id falls back to the
   * superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == de.garbelio.trackmytime.R.id.optionShowAll) {
          showAllSets();
          return true;
      }
      if (item.getItemId() == de.garbelio.trackmytime.R.id.optionFilter) {
          filterSets();
          return true;
      }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Each setContentView override notifies componentHelper after the view is installed, so
   * onViewChanged sees the new hierarchy.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    componentHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Extras are re-read from the new intent; keys it lacks keep their previous values.
    super.setIntent(newIntent);
    readIntentExtras();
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

  /**
   * Each setter stores one extra under the key readIntentExtras reads, so setGroup(g).setUuid(u)
   * leads to group g and uuid u in the started activity.
   */
  public static class PaintSetsIntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<PaintSetsIntentBuilder> {

    private android.app.Fragment fragment;

    /**
     * Only the Fragment constructor sets it, and when set it takes precedence over every other
     * route in startForResult.
     */
    private Fragment supportFragment;

    public PaintSetsIntentBuilder(Context context) {
      super(context, PaintSetsActivity_.class);
    }

    public PaintSetsIntentBuilder setGroup(String group) {
      super.extra("group", group);
      return this;
    }

    public PaintSetsIntentBuilder setUuid(String uuid) {
      super.extra("uuid", uuid);
      return this;
    }

    /**
     * Takes its context from fragment.getActivity() and keeps the fragment, so startForResult routes the request through
     * it.
     */
    public PaintSetsIntentBuilder(Fragment fragment) {
      // Fragment.getActivity returns null while the fragment is not attached, and that null then
      // becomes the builder's context.
      super(fragment.getActivity(), PaintSetsActivity_.class);
      supportFragment = fragment;
    }

    /**
     * Tried in order: support fragment, platform fragment, then context. A non-Activity context starts the
     * intent plainly and requestCode is dropped.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment!= null) {
        // This route passes no lastOptions, unlike the routes below.
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // requestCode reaches the system only when context is an Activity; otherwise the plain
          // startActivity below is used.
          if (this.context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) this.context), intent, requestCode, lastOptions);
          } else {
            this.context.startActivity(intent, lastOptions);
          }
        }
      }
      // For a builder made from a fragment, this context is that fragment's activity.
      return new org.androidannotations.api.builder.PostActivityStarter(this.context);
    }

  }

}
