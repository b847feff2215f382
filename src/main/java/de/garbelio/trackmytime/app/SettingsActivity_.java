/*
 * Settings screen on SettingsActivityBase. It reads no extras and has no options menu. onCreate
 * registers the activity on its own notifier, inflates activity_settings through data binding and
 * sets it as content. That fires onViewChanged, which assigns viewModel and runs setupViews before
 * loadSettings. SettingsActivityBuilder starts the screen.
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
import de.garbelio.trackmytime.c.SettingsViewModel;

import java.util.HashMap;

@SuppressLint("Registered")
public final class SettingsActivity_ extends SettingsActivityBase implements HasViews, OnViewChangedListener {

    private ViewDataBinding binding;
    /**
     * Per-instance notifier that learns of this activity only while it is current in onCreate.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public SettingsActivity_() {
        new HashMap<>();
    }

    /**
     * Callers open settings through this builder; it sets no extras.
     */
    public static SettingsActivityBuilder intentBuilder(Context context) {
        return new SettingsActivityBuilder(context);
    }

    /**
     * Runs while injector is current, so this activity is registered on injector and is called
     * when content is set.
     */
    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Triggered by each setContentView overload; viewModel is assigned before setupViews and
        // loadSettings, which run in that order.
        this.viewModel = (SettingsViewModel) binding;
        this.setupViews();
        this.loadSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during creation go to this activity's notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that later registrations do not reach injector.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
        // Inflated unattached, with the content frame used only for layout params. binding is set
        // before setContentView because that call fires onViewChanged, which reads it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_settings, contentView, false);
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public void onDestroy() {
        // Unbinds before the base class tears down.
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
     * Builds an intent aimed at SettingsActivity_ with no extras of its own.
     */
    public static class SettingsActivityBuilder extends ActivityIntentBuilder<SettingsActivityBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SettingsActivityBuilder(Context context) {
            super(context, SettingsActivity_.class);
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
