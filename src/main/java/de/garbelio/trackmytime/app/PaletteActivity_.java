/*
 * Palette screen built on PaletteActivityBase. In onCreate the activity registers itself on its
 * own OnViewChangedNotifier and reads the uuid and includingChildren extras, then inflates
 * activity_palette through data binding and sets it as content. Setting the content fires the
 * notifier, which calls onViewChanged: that hooks the add button, hands the binding to viewModel
 * and runs setupViews before loadPalette. The options menu sends optionCreateSet to
 * onCreateSetClicked, and PaletteActivityBuilder writes the same two extras that the activity
 * reads back.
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
import de.garbelio.trackmytime.c.PaletteViewModel;

import java.util.HashMap;

@SuppressLint("Registered")
public final class PaletteActivity_ extends PaletteActivityBase implements HasViews, OnViewChangedListener {

    private ViewDataBinding binding;
    /**
     * Notifier for this instance only: it learns of this activity as a listener solely while it is
     * the current notifier during onCreate, and every setContentView overload fires it afterwards.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PaletteActivity_() {
        new HashMap<>();
    }

    /**
     * Callers start the screen through this builder, whose setters write extras under the keys
     * readIntentExtras looks for.
     */
    public static PaletteActivityBuilder intentBuilder(Context context) {
        return new PaletteActivityBuilder(context);
    }

    /**
     * Runs while injector is the current notifier, so the registration lands on injector and not
     * on whatever notifier was current before onCreate.
     */
    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * A field is overwritten only when its key is present; a missing key keeps the field's
     * previous value, and a null extras bundle changes nothing. includingChildren is read as a
     * Serializable and cast, so a value of another type under that key throws ClassCastException.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("uuid")) {
                this.uuid = extras.getString("uuid");
            }
            if (extras.containsKey("includingChildren")) {
                this.includingChildren = (Boolean)extras.getSerializable("includingChildren");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs after each setContentView overload. The click listener is set only if the new layout
     * has addButton. viewModel is assigned first so that setupViews and loadPalette can both use
     * it.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        View v;
        v = finder.internalFindViewById(R.id.addButton);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaletteActivity_.this.onAddClicked();
                }
            });
        }
        this.viewModel = (PaletteViewModel) binding;
        this.setupViews();
        this.loadPalette();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during creation go to this activity's notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so listeners registered after this point
        // do not reach this activity's injector.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        ViewGroup contentView = (ViewGroup) internalFindViewById(android.R.id.content);
        // The content frame is passed only as the parent for layout params and the view is not
        // attached (false). binding is assigned before setContentView because that call triggers
        // onViewChanged, which reads it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_palette, contentView, false);
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_options_palette, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unbinds before the base teardown; binding is assigned only in onCreate.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returns true to mark the item as handled; any other id goes to the base handling.
        if (itemId == R.id.optionCreateSet) {
            onCreateSetClicked();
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
        // When the intent is replaced, the extras are read again, so only keys the new intent
        // carries change uuid or includingChildren.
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
     * Builds an intent aimed at PaletteActivity_ and starts it, with or without a request code.
     */
    public static class PaletteActivityBuilder extends ActivityIntentBuilder<PaletteActivityBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public PaletteActivityBuilder(Context context) {
            super(context, PaletteActivity_.class);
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

        public PaletteActivityBuilder setIncludingChildren(Boolean value) {
            // Stored under the key readIntentExtras checks, which reads it back with
            // getSerializable and casts it to Boolean.
            super.extra("includingChildren", value);
            return this;
        }
        public PaletteActivityBuilder setUuid(String value) {
            super.extra("uuid", value);
            return this;
        }
    }

}
