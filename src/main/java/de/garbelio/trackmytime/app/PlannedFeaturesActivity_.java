/*
 * Planned-features screen on PlannedFeaturesActivityBase. It reads no extras and builds no options
 * menu. onCreate registers the activity on its own notifier, inflates activity_features_planned
 * through data binding and sets it as content. That fires onViewChanged, which assigns viewModel
 * from the binding and then calls setupViews before loadFeatures.
 */
package de.garbelio.trackmytime.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.c.PlannedFeaturesViewModel;

import java.util.HashMap;

@SuppressLint("Registered")
public final class PlannedFeaturesActivity_ extends PlannedFeaturesActivityBase implements HasViews, OnViewChangedListener {

    private ViewDataBinding binding;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PlannedFeaturesActivity_() {
        new HashMap<>();
    }

    /**
     * Only registers the listener; neither the intent nor savedInstanceState is read.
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
        // Runs on every setContentView overload, so replacing the content again would repeat
        // setupViews and loadFeatures.
        this.viewModel = (PlannedFeaturesViewModel) binding;
        this.setupViews();
        this.loadFeatures();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during creation go to this activity's notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later registrations away from injector.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
        // Assigned before the setContentView call below, which triggers onViewChanged, and
        // onViewChanged reads binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_features_planned, contentView, false);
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

}
