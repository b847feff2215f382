/*
 * Extends UserActivity and sets up the profile screen through the AndroidAnnotations runtime.
 * onCreate registers this activity as a view-change listener, reads the userId extra and creates a
 * crash report uploader before the parent's onCreate runs, then inflates activity_user with data
 * binding. When content is set, onViewChanged hooks eight views to click handlers and two text
 * fields to change handlers, casts the binding to UserBinding and runs the parent's view setup.
 * Processing, refresh and submit work runs on background tasks, messages are shown on the main
 * thread, and UserActivityBuilder carries userId into the launching intent.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.databinding.UserBinding;

import java.util.HashMap;

@SuppressLint("Registered")
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserActivity_
        extends UserActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    // Receives this activity's registration in initInjection because onCreate makes it the current
    // notifier first; notifying it later drives onViewChanged.
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    // Set in onCreate; onViewChanged casts it to UserBinding and onDestroy unbinds it, so both
    // need onCreate to have inflated the layout.
    private ViewDataBinding binding;


    public UserActivity_() {
        // The map is allocated but never kept.
        new HashMap<>();
    }

    // Returns a builder targeting UserActivity_; setUserId adds the profile id before starting.
    public static UserActivity_.UserActivityBuilder createBuilder(Context context) {
        return new UserActivity_.UserActivityBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes lifecycleHelper current so the registration inside initInjection attaches to it
        // rather than to another notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Runs before super.onCreate, so userId and crashReportUploader are set by the time the
        // parent's onCreate runs.
        initInjection(savedInstanceState);
        super.onCreate (savedInstanceState);
        // Puts the earlier notifier back once the parent's onCreate has finished, so later
        // registrations elsewhere do not reach this helper.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The content frame serves only as the inflation parent, so the binding root receives
        // layout params suited to it.
        ViewGroup rootView = internalFindViewById(android.R.id.content);
        LayoutInflater inflater= LayoutInflater.from (this);
        // Inflated without attaching; setContentView below attaches the root and triggers view
        // wiring through lifecycleHelper.notifyViewChanged.
        binding= DataBindingUtil.inflate(inflater,R.layout.activity_user,rootView,false);
        setContentView(binding.getRoot(),binding.getRoot().getLayoutParams());
    }

    // Registration must happen while lifecycleHelper is the current notifier; otherwise
    // onViewChanged would never run and no handlers would be wired.
    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        // A new uploader is created on each onCreate, bound to this activity as context.
        crashReportUploader = new de.garbelio.trackmytime.util.CrashReportUploader(this);
    }

    @Override
    public void onDestroy() {
        // Unbinds before the parent's teardown so that the binding is released first.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras after the intent is replaced, so userId follows the new intent when
        // it carries the key and keeps its old value when it does not.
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
        // Each view is fetched by id and wired only if found, so a layout that lacks an id simply
        // skips that handler. Each click forwards to the parent method of the same purpose.
        View view_createProfileButton = provider.internalFindViewById(R.id.createProfile);
        View view_avatar = provider.internalFindViewById(R.id.avatar);
        View view_nickname = provider.internalFindViewById(R.id.nickname);
        View view_name = provider.internalFindViewById(R.id.name);
        View view_help = provider.internalFindViewById(R.id.help);
        View view_favoriteSelect = provider.internalFindViewById(R.id.favoriteSelect);
        View view_favoriteSelected = provider.internalFindViewById(R.id.favoriteSelected);
        View view_saveProfile = provider.internalFindViewById(R.id.saveProfile);
        // The cast to TextView gives access to addTextChangedListener and throws if the layout
        // uses an incompatible view under this id. The variable is final so the watcher can hand
        // the field itself to the handler.
        final TextView view_instagramEdit = (TextView) provider.internalFindViewById(R.id.instagramEdit);
        final TextView view_websiteEdit = (TextView) provider.internalFindViewById(R.id.websiteEdit);
        if (view_createProfileButton!= null) {
            view_createProfileButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onCreateProfileClicked();
                }

            }
            );
        }
        if (view_avatar!= null) {
            view_avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onAvatarClicked();
                }

            }
            );
        }
        if (view_nickname!= null) {
            view_nickname.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onNicknameClicked();
                }

            }
            );
        }
        if (view_name!= null) {
            view_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onNameClicked();
                }

            }
            );
        }
        if (view_help!= null) {
            view_help.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onHelpClicked();
                }

            }
            );
        }
        if (view_favoriteSelect!= null) {
            view_favoriteSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onFavoriteSelectClicked();
                }

            }
            );
        }
        if (view_favoriteSelected!= null) {
            view_favoriteSelected.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onFavoriteSelectedClicked();
                }

            }
            );
        }
        if (view_saveProfile!= null) {
            view_saveProfile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserActivity_.this.onSaveProfileClicked();
                }

            }
            );
        }
        if (view_instagramEdit!= null) {
            // addTextChangedListener appends rather than replaces, so each onViewChanged call on
            // the same field adds another watcher. Only afterTextChanged forwards, passing the
            // edited text and the field.
            view_instagramEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    UserActivity_.this.onInstagramTextChanged(s, view_instagramEdit);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            }
            );
        }
        if (view_websiteEdit!= null) {
            // Mirrors the Instagram watcher: only the after-change callback forwards, here to
            // onWebsiteTextChanged with the website field.
            view_websiteEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    UserActivity_.this.onWebsiteTextChanged(s, view_websiteEdit);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            }
            );
        }
        // The cast throws if the inflated layout does not produce a UserBinding. initBaseViews
        // then initViews run after every handler is attached, and again on each content change.
        userBinding=(UserBinding)binding;
        initBaseViews();
        initViews();
    }

    // Takes userId only when the key is present; a key whose value is null sets userId to null,
    // and a missing bundle or key keeps the current value.
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("userId")) {
                userId=(extras_.getString("userId"));
            }
        }
    }

    @Override
    public void processInBackground(final java.lang.String message) {
            // Runs the parent's processing on a BackgroundExecutor task with no delay; any
            // Throwable is passed to the default uncaught exception handler on the worker thread.
            org.androidannotations.api.BackgroundExecutor.execute(new     org.androidannotations.api.BackgroundExecutor.Task("",0,"") {
            @Override
            public void execute() {
            try {
                UserActivity_. super.processInBackground(message);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            }
        });
    }

    public static class UserActivityBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<UserActivity_.UserActivityBuilder>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public UserActivityBuilder(Context context) {
            super(context, de.garbelio.trackmytime.app.UserActivity_.class);
        }

        /**
         * Launcher order is support fragment, then platform fragment, then the context if it is an
         * Activity. Any other context uses plain startActivity, so requestCode is ignored and no
         * result returns.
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
         * Writes userId under the key that readIntentExtras reads, so both strings must stay
         * equal. Returns this for chaining.
         */
        public UserActivityBuilder setUserId(String userId){
            super.extra("userId",userId);
            return (UserActivityBuilder) this;
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }


    @Override
    public void refreshInBackground() {
        // Runs the parent's refresh off the main thread, and reports failures through the default
        // uncaught exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new     org.androidannotations.api.BackgroundExecutor.Task("",0,"") {
            @Override
            public void execute() {
            try {
                UserActivity_. super.refreshInBackground();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            }
        });
    }

    @Override
    public void showMessage(final String message) {
		// Queues the parent's showMessage on the main thread with zero delay, so background
		// refresh or submit work can display messages.
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				UserActivity_. super.showMessage(message);
			}
        	}, 0);

    }

    @Override
    public void submitInBackground(final String message) {
        // Submits on a background task using the same zero-delay, error-forwarding pattern as
        // processInBackground.
        org.androidannotations.api.BackgroundExecutor.execute(new     org.androidannotations.api.BackgroundExecutor.Task("",0,"") {
            @Override
            public void execute() {
            try {
                UserActivity_. super.submitInBackground(message);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            }
        });
    }
}
