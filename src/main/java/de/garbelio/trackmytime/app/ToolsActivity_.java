/*
 * Extends ToolsActivity and wires its lifecycle, views and threading through the
 * AndroidAnnotations runtime. onCreate registers this activity as a view-change listener, reads
 * the withDebugTools extra and creates the crash report uploader before the parent's onCreate
 * runs. It then inflates activity_tools with data binding and sets it as content, which triggers
 * onViewChanged. That method hooks six views to the parent's click handlers and then runs the
 * parent's view setup. Export and processing work is sent to background tasks, status, message and
 * upload-result updates are moved to the main thread, and ToolsActivityBuilder builds the intent
 * that opens this screen.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.data.model.ExportRecord;
import de.garbelio.trackmytime.util.CrashReportUploader;
import de.garbelio.trackmytime.web.response.UploadResponse;

import java.util.HashMap;
import java.util.List;

@SuppressLint("Registered")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ToolsActivity_
        extends ToolsActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    // Receives this activity's registration during initInjection, and only because onCreate makes
    // it the current notifier first.
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    // Assigned in onCreate, cast to ToolsBinding in onViewChanged and unbound in onDestroy, so
    // both of those rely on onCreate having reached the inflation step.
    private ViewDataBinding binding;

    public ToolsActivity_() {
        // The map is allocated but never kept.
        new HashMap<>();
    }

    // Returns a new builder whose intent targets ToolsActivity_; setWithDebugTools can add the
    // flag before starting.
    public static ToolsActivity_.ToolsActivityBuilder createBuilder(Context context) {
        return new ToolsActivity_.ToolsActivityBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes lifecycleHelper the current notifier so that the registration in initInjection
        // lands on it; the returned previous notifier is put back right after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Runs before super.onCreate, so withDebugTools and crashReportUploader are already set by
        // the time the parent's onCreate runs.
        initInjection(savedInstanceState);
        super.onCreate (savedInstanceState);
        // Restores the earlier notifier so that later registrations elsewhere do not reach this
        // activity's helper.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The content frame serves only as the inflation parent, so the binding root gets layout
        // params generated by that frame; attachToParent false keeps the root from being added
        // twice.
        ViewGroup rootView = internalFindViewById(android.R.id.content);
        LayoutInflater inflater= LayoutInflater.from (this);
        binding= DataBindingUtil.inflate(inflater,R.layout.activity_tools,rootView,false);
        // Each setContentView overload calls lifecycleHelper.notifyViewChanged, which ends in onViewChanged and wires the
        // listeners on the new views.
        setContentView(binding.getRoot(),binding.getRoot().getLayoutParams());
    }

    // Must run while lifecycleHelper is the current notifier, because registering this activity
    // there is what later routes notifyViewChanged into onViewChanged.
    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        // A new uploader is created on each onCreate, with this activity as its context.
        crashReportUploader=new CrashReportUploader(this);
    }

    @Override
    public void onDestroy() {
        // Unbinds before the parent's teardown runs.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Whatever views the new layout holds are rewired once the parent has set them.
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras after the intent is replaced, so withDebugTools follows the new
        // intent; if the new intent lacks the key, the previous value stays.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews provider) {
        // Each view is looked up by id and gets a handler only if it exists, so a layout without
        // one of these ids skips that listener instead of failing. Each click forwards to the
        // matching parent method with no arguments.
        View view_scanButton = provider.internalFindViewById(R.id.scanButton);
        View view_backupButton = provider.internalFindViewById(R.id.backupButton);
        View view_importBackupButton = provider.internalFindViewById(R.id.importBackupButton);
        View view_exportButton = provider.internalFindViewById(R.id.exportButton);
        View view_toolsExplain = provider.internalFindViewById(R.id.toolsExplain);
        View view_importButton = provider.internalFindViewById(R.id.importButton);
        if (view_scanButton!= null) {
            view_scanButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToolsActivity_.this.onScanClicked();
                }

            }
            );
        }
        if (view_backupButton!= null) {
            view_backupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToolsActivity_.this.onBackupClicked();
                }

            }
            );
        }
        if (view_importBackupButton!= null) {
            view_importBackupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToolsActivity_.this.onImportBackupClicked();
                }

            }
            );
        }
        if (view_exportButton!= null) {
            view_exportButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToolsActivity_.this.onExportClicked();
                }

            }
            );
        }
        if (view_toolsExplain!= null) {
            view_toolsExplain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToolsActivity_.this.onToolsExplainClicked();
                }

            }
            );
        }
        if (view_importButton!= null) {
            view_importButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToolsActivity_.this.onImportClicked();
                }

            }
            );
        }
        // The cast throws ClassCastException if the inflated layout does not produce a
        // ToolsBinding. initBaseViews and then initViews run only after all listeners are
        // attached, and again each time content is replaced.
        toolsBinding=(de.garbelio.trackmytime.databinding.ToolsBinding)binding;
        initBaseViews();
        initViews();

    }

    // Copies withDebugTools only when the key is present; a missing bundle or key leaves the field
    // at its current value.
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("withDebugTools")) {
                withDebugTools=extras_.getBoolean("withDebugTools");
            }
        }
    }

    @Override
    public void showMessage(final java.lang.String message) {
        // Hands the parent's showMessage to UiThreadExecutor with zero delay so that it runs on
        // the main thread, which lets background tasks report messages.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolsActivity_. super.showMessage(message);
            }
        }, 0);
    }

    public static class ToolsActivityBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<ToolsActivity_.ToolsActivityBuilder>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public ToolsActivityBuilder(Context context) {
            super(context, ToolsActivity_.class);
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then the
         * context if it is an Activity, so the result returns to whichever one started it. Any
         * other context falls back to startActivity, where requestCode is unused and no result
         * comes back.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent,lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * Stores the flag under the same key that readIntentExtras looks up, so both strings must
         * match. Returns this for chaining.
         */
        public ToolsActivity_.ToolsActivityBuilder setWithDebugTools(boolean withDebugTools) {
            super.extra("withDebugTools", withDebugTools);
            return ((ToolsActivity_.ToolsActivityBuilder) this);
        }

    }

    // Unchecked cast to the caller's expected type: a mismatch shows up as ClassCastException at
    // the call site, and an id that is not found yields null.
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void exportInBackground(final List<ExportRecord> appointmentList, final String option) {
        // Runs the parent's export on a BackgroundExecutor task with no delay. Any Throwable goes
        // to the default uncaught exception handler, so a failing export is reported like any
        // uncaught exception.
        org.androidannotations.api.BackgroundExecutor.execute(new     org.androidannotations.api.BackgroundExecutor.Task("",0,"") {
            @Override
            public void execute() {
            try {
                ToolsActivity_. super.exportInBackground(appointmentList, option);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            }
        });
    }

    @Override
    public void processInBackground(final String title, final String message) {
            // Uses the same background and error-forwarding pattern as exportInBackground, passing
            // title and message through unchanged.
            org.androidannotations.api.BackgroundExecutor.execute(new     org.androidannotations.api.BackgroundExecutor.Task("",0,"") {
            @Override
            public void execute() {
            try {
                ToolsActivity_. super.processInBackground(title, message);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            }
        });
    }

    @Override
    public void showStatus(final String option) {
        // Moves the status update onto the main thread, where view changes must happen.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolsActivity_. super.showStatus(option);
            }
        }, 0);
    }

    @Override
    public void showUploadResult(final UploadResponse response, final int timeSeconds,final int timeMinutes, final int progressPercent) {
        // Forwards the response, both time values and the progress percentage to the parent on the
        // main thread; the parameters are final so the Runnable can capture them.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolsActivity_. super.showUploadResult(response, timeSeconds, timeMinutes, progressPercent);
            }
        }, 0);
    }
}
