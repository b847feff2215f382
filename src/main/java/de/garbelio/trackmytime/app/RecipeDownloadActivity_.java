/*
 * Screen for recipe downloads on RecipeDownloadActivityBase. onCreate registers the activity on
 * its own notifier and creates a CrashReportUploader before the base onCreate runs. It then
 * inflates activity_recipe_download through data binding and sets it as content. That fires
 * onViewChanged, which assigns viewModel and runs setupViews before loadDownloads.
 * RecipeDownloadActivityBuilder starts the screen with no extras.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import de.garbelio.trackmytime.c.RecipeDownloadViewModel;
import de.garbelio.trackmytime.util.CrashReportUploader;

import java.util.HashMap;

@SuppressLint("Registered")
public final class RecipeDownloadActivity_ extends RecipeDownloadActivityBase implements HasViews, OnViewChangedListener {

    private ViewDataBinding binding;
    /**
     * Per-instance notifier that only receives registrations made while it is current during
     * onCreate.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RecipeDownloadActivity_() {
        new HashMap<>();
    }

    public static RecipeDownloadActivityBuilder intentBuilder(Context context) {
        return new RecipeDownloadActivityBuilder(context);
    }

    /**
     * Runs before super.onCreate, so crashReportUploader already exists when the base class
     * starts. Intent extras are not read.
     */
    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        crashReportUploader = new CrashReportUploader(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs after any setContentView overload. viewModel comes first so that setupViews and
        // loadDownloads can use it.
        this.viewModel = (RecipeDownloadViewModel) binding;
        this.setupViews();
        this.loadDownloads();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during creation go to this activity's notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so listeners registered after onCreate do not go to
        // injector.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
        // Inflated unattached, with the content frame passed only for layout params. binding must
        // be assigned before setContentView, which fires onViewChanged.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_recipe_download, contentView, false);
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Unbinds before the base class's onDestroy.
        binding.unbind();
        super.onDestroy();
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
     * Builds an intent aimed at RecipeDownloadActivity_; it defines no setters of its own.
     */
    public static class RecipeDownloadActivityBuilder extends ActivityIntentBuilder<RecipeDownloadActivityBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public RecipeDownloadActivityBuilder(Context context) {
            super(context, RecipeDownloadActivity_.class);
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
