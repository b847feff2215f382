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
        implements h.a.a.d.a, h.a.a.d.b
{

    private final h.a.a.d.c_2 lifecycleHelper = new h.a.a.d.c_2();
    private ViewDataBinding binding;


    public UserActivity_() {
        // The map is allocated but never kept.
        new HashMap<>();
    }

    public static UserActivity_.UserActivityBuilder createBuilder(Context context) {
        return new UserActivity_.UserActivityBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same swap as in onCreate of the other activities: this helper is current only during
        // injection and super.onCreate.
        h.a.a.d.c_2 previousViewInjector = h.a.a.d.c_2.c(lifecycleHelper);
        // userId and crashReportUploader must be set before super.onCreate, which may read them.
        initInjection(savedInstanceState);
        super.onCreate (savedInstanceState);
        h.a.a.d.c_2.c(previousViewInjector);
        ViewGroup rootView = g(android.R.id.content);
        LayoutInflater inflater= LayoutInflater.from (this);
        // Inflated without attaching; setContentView below attaches the root and triggers view
        // wiring through lifecycleHelper.a.
        binding= DataBindingUtil.inflate(inflater,R.layout.activity_user,rootView,false);
        setContentView(binding.getRoot(),binding.getRoot().getLayoutParams());
    }

    private void initInjection(Bundle savedInstanceState) {
        h.a.a.d.c_2.b(this);
        readIntentExtras();
        crashReportUploader = new de.garbelio.trackmytime.util.CrashReportUploader(this);
    }

    @Override
    public void onDestroy() {
        // binding is only set at the end of onCreate, so this assumes onCreate completed.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again for the new intent; userId only changes when the new intent
        // carries the key.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.a(this);
    }

    // Listeners go only on views that exist in the layout. The two text fields are cast to
    // TextView, so those ids must name TextView subclasses or the cast throws.
    @Override
    public void k(h.a.a.d.a provider) {
        View view_createProfileButton = provider.g(R.id.createProfile);
        View view_avatar = provider.g(R.id.avatar);
        View view_nickname = provider.g(R.id.nickname);
        View view_name = provider.g(R.id.name);
        View view_help = provider.g(R.id.help);
        View view_favoriteSelect = provider.g(R.id.favoriteSelect);
        View view_favoriteSelected = provider.g(R.id.favoriteSelected);
        View view_saveProfile = provider.g(R.id.saveProfile);
        final TextView view_instagramEdit = (TextView) provider.g(R.id.instagramEdit);
        final TextView view_websiteEdit = (TextView) provider.g(R.id.websiteEdit);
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
            // Only afterTextChanged forwards, passing the field itself so one handler can tell
            // which view changed; the other two callbacks do nothing on purpose.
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
        // Assumes activity_user produces a UserBinding; setup runs after all listeners are
        // attached.
        userBinding=(UserBinding)binding;
        initBaseViews();
        initViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // getString may still return null if the key was stored with a null value.
            if (extras_.containsKey("userId")) {
                userId=(extras_.getString("userId"));
            }
        }
    }

    @Override
    public void processInBackground(final java.lang.String message) {
            // Background calls catch every Throwable and hand it to the default handler, which
            // normally ends the process as an uncaught crash would.
            h.a.a.a.f(new     h.a.a.a.b("",0,"") {
            @Override
            public void g() {
            try {
                UserActivity_. super.processInBackground(message);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            }
        });
    }

    public static class UserActivityBuilder
            extends h.a.a.c.a<UserActivity_.UserActivityBuilder>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public UserActivityBuilder(Context context) {
            super(context, de.garbelio.trackmytime.app.UserActivity_.class);
        }

        /**
         * Fragment callers receive the result in the fragment; a non-Activity context starts the
         * activity without any result.
         */
        @Override
        public h.a.a.c.e_2 g(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(b, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(b, requestCode, c);
                } else {
                    if (a_4 instanceof Activity) {
                        Activity activity = ((Activity) a_4);
                        androidx.core.app.ActivityCompat.startActivityForResult(activity, b, requestCode, c);
                    } else {
                        a_4.startActivity(b,c);
                    }
                }
            }
            return new h.a.a.c.e_2(a_4);
        }

        /**
         * Stores the id as a string extra under "userId", the same key readIntentExtras reads.
         */
        public UserActivityBuilder setUserId(String userId){
            super.b("userId",userId);
            return (UserActivityBuilder) this;
        }

    }

    @Override
    public <T extends View> T g(int id) {
        return ((T) findViewById(id));
    }


    @Override
    public void refreshInBackground() {
        h.a.a.a.f(new     h.a.a.a.b("",0,"") {
            @Override
            public void g() {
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
		// Posted to the main thread at zero delay, so it is safe to call from background methods.
		h.a.a.b.d("", new Runnable() {
			@Override
			public void run() {
				UserActivity_. super.showMessage(message);
			}
        	}, 0);

    }

    @Override
    public void submitInBackground(final String message) {
        h.a.a.a.f(new     h.a.a.a.b("",0,"") {
            @Override
            public void g() {
            try {
                UserActivity_. super.submitInBackground(message);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            }
        });
    }
}
