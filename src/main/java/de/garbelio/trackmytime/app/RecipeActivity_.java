/*
 * Recipe detail screen on RecipeActivityBase. In onCreate the activity registers on its own
 * notifier, reads the recipeId extra, creates a CrashReportUploader, and then inflates
 * activity_recipe through data binding as its content. The resulting onViewChanged callback wires
 * seven clickable views to their handlers, then assigns viewModel and runs setupViews before
 * loadRecipe. The options menu keeps references to the upload and edit items and routes their
 * clicks. RecipeActivityBuilder carries recipeId into the intent.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.c.RecipeViewModel;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.util.HashMap;

@SuppressLint("Registered")
public final class RecipeActivity_ extends RecipeActivityBase implements HasViews, OnViewChangedListener {

    private ViewDataBinding binding;
    /**
     * Receives this activity as a listener during onCreate and is fired by each setContentView
     * overload.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RecipeActivity_() {
        new HashMap<>();
    }

    /**
     * Callers open a recipe through this builder; setRecipeId writes the extra that
     * readIntentExtras reads.
     */
    public static RecipeActivityBuilder intentBuilder(Context context) {
        return new RecipeActivityBuilder(context);
    }

    /**
     * Runs before super.onCreate, so recipeId and crashReportUploader are set by the time the base
     * class's onCreate executes.
     */
    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        crashReportUploader = new CrashReportUploader(this);
    }

    /**
     * recipeId is overwritten only when the key is present; a null extras bundle or a missing key
     * leaves it unchanged.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("recipeId")) {
                this.recipeId = extras.getString("recipeId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each listener is set only if its view exists in the current layout. The views are looked up
     * again on each content change, so the listeners are re-attached to the new views.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        View v;
        v = finder.internalFindViewById(R.id.preview);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipeActivity_.this.onPreviewClicked();
                }
            });
        }
        v = finder.internalFindViewById(R.id.name);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipeActivity_.this.onNameClicked();
                }
            });
        }
        // editName and name both route to onNameClicked, so tapping either one starts the same
        // action.
        v = finder.internalFindViewById(R.id.editName);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipeActivity_.this.onNameClicked();
                }
            });
        }
        v = finder.internalFindViewById(R.id.deletePhoto);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipeActivity_.this.onDeletePhotoClicked();
                }
            });
        }
        v = finder.internalFindViewById(R.id.takePhoto);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipeActivity_.this.onTakePhotoClicked();
                }
            });
        }
        v = finder.internalFindViewById(R.id.pickPhoto);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipeActivity_.this.onPickPhotoClicked();
                }
            });
        }
        v = finder.internalFindViewById(R.id.saveButton);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipeActivity_.this.onSaveClicked();
                }
            });
        }
        // viewModel is assigned after the listeners and before setupViews and loadRecipe, which
        // run in that order.
        this.viewModel = (RecipeViewModel) binding;
        this.setupViews();
        this.loadRecipe();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during creation go to this activity's notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
        // The view is inflated unattached, with the content frame used only for layout params.
        // binding is set before setContentView, because that call fires onViewChanged and
        // onViewChanged reads binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_recipe, contentView, false);
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recipe, menu);
        // These references stay unset until the menu is first created; after that the base class
        // can reach the upload and edit items.
        this.uploadItem = menu.findItem(R.id.optionUpload);
        this.editItem = menu.findItem(R.id.optionEdit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unbinds before the base teardown.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each matched id returns true as handled; an unknown id is passed to the base handler.
        if (itemId == R.id.optionUpload) {
            onUploadClicked();
            return true;
        } else if (itemId == R.id.optionEdit) {
            onEditClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent updates recipeId only if the new intent carries that key.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /**
     * Builds an intent aimed at RecipeActivity_, with recipeId as its only extra.
     */
    public static class RecipeActivityBuilder extends ActivityIntentBuilder<RecipeActivityBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public RecipeActivityBuilder(Context context) {
            super(context, RecipeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public RecipeActivityBuilder setRecipeId(String value) {
            // Stored under recipeId, the key readIntentExtras checks.
            super.extra("recipeId", value);
            return this;
        }
    }

}
