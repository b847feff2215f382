/*
 * Extends MainActivity to inflate activity_main through data binding, attach its buttons and
 * options menu to MainActivity's handlers, and copy the stopAll, pauseAll and resumeId extras into
 * its fields. onCreate makes componentHelper the current notifier, runs initComponents (listener
 * registration, extras, crash report uploader) and super.onCreate, then restores the previous
 * notifier. It then inflates the binding and calls setContentView. Each setContentView override
 * notifies componentHelper, which calls onViewChanged to set listeners, cast binding into
 * mainBinding and run initBinding and setupViews. MainIntentBuilder builds intents that carry the
 * same three extras back into readIntentExtras.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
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

import app.databinding.ActivityMainBinding;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.util.HashMap;

/**
 * Wires the layout, click listeners, options menu and intent extras of {@link MainActivity}.
 */
@SuppressLint("Registered")
public final class MainActivity_
    extends MainActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Handed to org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier in onCreate, and passed this activity through its notifyViewChanged method by every
   * setContentView overload below.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier componentHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Assigned once in onCreate from DataBindingUtil.inflate; onViewChanged casts it to
   * ActivityMainBinding and onDestroy unbinds it.
   */
  private ViewDataBinding binding;

  public MainActivity_() {
    new HashMap<>();
  }

  /**
   * Runs while componentHelper is the current notifier, so registerOnViewChangedListener adds this
   * activity to componentHelper. savedInstanceState is not used. Because this runs before
   * super.onCreate, MainActivity's onCreate already sees the extras and crashReportUploader.
   */
  private void initComponents(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
    crashReportUploader = new CrashReportUploader(this);
  }

  /**
   * Copies an extra only when its key is present, so absent keys keep the field's current value,
   * and a missing extras Bundle changes nothing. stopAll and pauseAll go through getSerializable
   * and a Boolean cast, so a value of another type under those keys throws ClassCastException.
   * Called from initComponents and again from setIntent.
   */
  public void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("stopAll")) {
        stopAll = ((Boolean) extras_.getSerializable("stopAll"));
      }
      if (extras_.containsKey("pauseAll")) {
        pauseAll = ((Boolean) extras_.getSerializable("pauseAll"));
      }
      if (extras_.containsKey("resumeId")) {
        resumeId = extras_.getString("resumeId");
      }
    }
  }

  /**
   * The builder targets MainActivity_, not MainActivity, so the activity it starts gets the wiring
   * in this class.
   */
  public static MainActivity_.MainIntentBuilder intentBuilder(Context context) {
    return new MainActivity_.MainIntentBuilder(context);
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
      // A lookup yields null when the current layout has no view with that id; the matching
      // listener is then simply not set.
      final View closeHints = finder.internalFindViewById(de.garbelio.trackmytime.R.id.closeHints);
      final View closeUpdate = finder.internalFindViewById(de.garbelio.trackmytime.R.id.closeUpdate);
      final View closeUsageHints = finder.internalFindViewById(de.garbelio.trackmytime.R.id.closeUsageHints);
      final View hintPopup = finder.internalFindViewById(de.garbelio.trackmytime.R.id.hintPopup);
      final View updateNotice = finder.internalFindViewById(de.garbelio.trackmytime.R.id.updateNotice);
      final View addItemButton = finder.internalFindViewById(de.garbelio.trackmytime.R.id.addItemButton);
      final View moveUp = finder.internalFindViewById(de.garbelio.trackmytime.R.id.moveUp);
      final View moveDown = finder.internalFindViewById(de.garbelio.trackmytime.R.id.moveDown);
      final View pickParent = finder.internalFindViewById(de.garbelio.trackmytime.R.id.pickParent);
      final View orderDone = finder.internalFindViewById(de.garbelio.trackmytime.R.id.orderDone);
      final View moreOptions = finder.internalFindViewById(de.garbelio.trackmytime.R.id.moreOptions);

      if (closeHints != null) {
        closeHints.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            hideHints();
          }
        });
      }

      if (closeUpdate != null) {
        closeUpdate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dismissUpdate();
          }
        });
      }

      if (closeUsageHints != null) {
        closeUsageHints.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dismissUsageHints();
          }
        });
      }

      if (hintPopup != null) {
        hintPopup.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            toggleHintPopup();
          }
        });
      }

      if (updateNotice != null) {
        updateNotice.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            showUpdateNotice();
          }
        });
      }

      if (addItemButton != null) {
        addItemButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            addItem();
          }
        });
        // Returning true consumes the long press, so the view does not also treat it as a click.
        addItemButton.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View view) {
            addItemLong();
            return true;
          }
        });
      }
      if (moveUp != null) {
        moveUp.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            moveItemUp();
          }
        });
      }
      if (moveDown != null) {
        moveDown.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            moveItemDown();
          }
        });
      }
      if (pickParent != null) {
        pickParent.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            pickParent();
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
      if (moreOptions != null) {
        moreOptions.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            showMoreOptions();
          }
        });
      }
    // as we're now accessing binding fields, binding should already have the correct references
    // so we can call the last steps.
    this.mainBinding = (ActivityMainBinding) binding;
    // Both run only after mainBinding is set, and again on any later setContentView call, which
    // re-casts the same binding object.
    initBinding();
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current, so it can be put back right after
    // super.onCreate; in between, listener registration lands on componentHelper.
    org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(componentHelper);
    initComponents(savedInstanceState);
    // At this point the layout has not been inflated and this class has not yet assigned
    // mainBinding.
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);

    // Serves only as the parent for inflation, so the root's layout params are built for it;
    // attachToRoot is false and setContentView does the attaching.
    ViewGroup contentView = internalFindViewById(android.R.id.content);
    // our layout file is inflated and assigned to the binding object to get automatic DataBinding
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), de.garbelio.trackmytime.R.layout.activity_main, contentView, false);
    // binding is assigned before this call; onViewChanged casts that field into mainBinding, so this order
    // must stay.
    setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
  }

  /**
   * hideItem and showHiddenItem are fields of MainActivity; this class only assigns them once the
   * menu has been created.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(de.garbelio.trackmytime.R.menu.menu_options_main, menu);
      hideItem = menu.findItem(de.garbelio.trackmytime.R.id.optionHide);
      showHiddenItem = menu.findItem(de.garbelio.trackmytime.R.id.optionShowHidden);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // The binding is released before the superclass tears the activity down.
    binding.unbind();
    super.onDestroy();
  }

  /**
   * Each of the four handled ids returns true to consume the selection; any other id goes to the
   * superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == de.garbelio.trackmytime.R.id.optionShowHidden) {
          showHiddenItems();
          return true;
      }
      if (item.getItemId() == de.garbelio.trackmytime.R.id.optionHide) {
          hideItems();
          return true;
      }
    if (item.getItemId() == de.garbelio.trackmytime.R.id.optionHidePalette) {
      hidePalette();
      return true;
    }
    if (item.getItemId() == de.garbelio.trackmytime.R.id.optionHideSpecific) {
      hideSpecific();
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
    // Extras are re-read from the new intent; keys missing from it leave the previous values in
    // place.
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
   * Each setter stores one extra under the key readIntentExtras reads, so
   * intentBuilder(context).setPauseAll(true) leads to pauseAll being true in the started activity.
   */
  public static class MainIntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<MainIntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public MainIntentBuilder(Context context) {
      super(context, MainActivity_.class);
    }

    public MainIntentBuilder setPauseAll(Boolean pauseAll) {
      super.extra("pauseAll", pauseAll);
      return this;
    }

    public MainIntentBuilder setResumeId(String resumeId) {
      super.extra("resumeId", resumeId);
      return this;
    }

    public MainIntentBuilder setStopAll(Boolean stopAll) {
      super.extra("stopAll", stopAll);
      return this;
    }

    /**
     * Tried in order: support fragment, platform fragment, then context. When context is not an Activity
     * the intent is started without a result and requestCode is dropped.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (this.supportFragment!= null) {
        // This route passes no lastOptions, unlike the routes below.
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
      // The returned starter is built on the builder's context.
      return new org.androidannotations.api.builder.PostActivityStarter(this.context);
    }

  }

}
