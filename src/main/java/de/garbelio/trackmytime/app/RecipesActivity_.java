/*
 * Recipe list screen on RecipesActivityBase. onCreate registers the activity on its own notifier,
 * inflates activity_recipes through data binding and sets it as content. That fires onViewChanged,
 * which hooks the browse-online and add buttons and then runs setupViews before loadRecipes. The
 * options menu keeps the filter and show-all items and routes their clicks to onFilterClicked and
 * onShowAllClicked. RecipesActivityBuilder starts the screen without extras.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.c.RecipesViewModel;

import java.util.HashMap;

@SuppressLint("Registered")
public final class RecipesActivity_ extends RecipesActivityBase implements HasViews, OnViewChangedListener {

    private ViewDataBinding binding;
    /**
     * Receives this activity's registration during onCreate and is fired by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RecipesActivity_() {
        new HashMap<>();
    }

    /**
     * Entry point for opening the list; the builder adds no extras.
     */
    public static RecipesActivityBuilder intentBuilder(Context context) {
        return new RecipesActivityBuilder(context);
    }

    private void injectState(Bundle savedInstanceState) {
        // Only registers with the current notifier, which is injector at this point; no intent
        // extras or saved state are read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each listener is attached only if its view exists in the current layout, and the lookups
     * repeat on every content change.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        View v;
        v = finder.internalFindViewById(R.id.browseOnline);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipesActivity_.this.onBrowseOnlineClicked();
                }
            });
        }
        v = finder.internalFindViewById(R.id.addButton);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecipesActivity_.this.onAddClicked();
                }
            });
        }
        // Assigned before setupViews and loadRecipes, which run in that order after the buttons
        // are wired.
        this.viewModel = (RecipesViewModel) binding;
        this.setupViews();
        this.loadRecipes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during creation go to this activity's notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so listeners registered after onCreate are not attached
        // to injector.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
        // Inflated unattached, using the content frame only for layout params. binding is set
        // before setContentView, because that call fires onViewChanged, which reads binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_recipes, contentView, false);
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_options_recipes, menu);
        // These fields stay unset until the menu is created; after that they give the base class
        // access to the filter and show-all items.
        this.filterItem = menu.findItem(R.id.optionFilter);
        this.showAllItem = menu.findItem(R.id.optionShowAll);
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
        // A matched id returns true as handled; any other id goes to the base handler.
        if (itemId == R.id.optionShowAll) {
            onShowAllClicked();
            return true;
        } else if (itemId == R.id.optionFilter) {
            onFilterClicked();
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
     * Builds an intent aimed at RecipesActivity_ and starts it.
     */
    public static class RecipesActivityBuilder extends ActivityIntentBuilder<RecipesActivityBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public RecipesActivityBuilder(Context context) {
            super(context, RecipesActivity_.class);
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

    }

}
