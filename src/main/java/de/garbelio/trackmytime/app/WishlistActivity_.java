/*
 * Extends WishlistActivity, shows the inventory layout with data binding and wires it through the
 * AndroidAnnotations runtime. onCreate registers this activity as a view-change listener before
 * the parent's onCreate, then inflates activity_inventory and sets it as content. Setting content
 * triggers onViewChanged, which hooks the add-item button, casts the binding to InventoryBinding
 * and runs the parent's view setup. The options menu is inflated here, the show-groups and
 * hide-groups items are stored in parent fields, and three menu ids are dispatched to parent
 * methods. Nothing is read from the launching intent.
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

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import de.garbelio.trackmytime.databinding.InventoryBinding;

import java.util.HashMap;

@SuppressLint("Registered")
@SuppressWarnings({"unchecked", "deprecation"})
public final class WishlistActivity_
        extends WishlistActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    // Takes this activity's registration during initInjection because onCreate makes it current
    // first.
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    // Assigned in onCreate; onViewChanged and onDestroy both depend on that assignment.
    private ViewDataBinding binding;

    public WishlistActivity_() {
        // The map is allocated but never kept.
        new HashMap<>();
    }

    // Returns a builder whose intent targets WishlistActivity_; it adds no extras of its own.
    public static WishlistActivity_.WishlistActivityBuilder createBuilder(Context context) {
        return new WishlistActivity_.WishlistActivityBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes lifecycleHelper current so the registration in initInjection attaches to it; the
        // previous notifier is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        initInjection(savedInstanceState);
        super.onCreate (savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        ViewGroup rootView = internalFindViewById(android.R.id.content);
        LayoutInflater inflater= LayoutInflater.from (this);
        // The wishlist shows activity_inventory, and onViewChanged casts it to InventoryBinding; both must
        // stay in step.
        binding= DataBindingUtil.inflate(inflater,R.layout.activity_inventory,rootView,false);
        setContentView(binding.getRoot(),binding.getRoot().getLayoutParams());
    }

    // Only registers the listener, because this screen reads no intent extras and creates no
    // helper objects.
    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Releases the binding before the parent's teardown runs.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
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
        // The add-item handler is attached only if the layout contains that id; each click calls
        // onAddItemClicked with no arguments.
        View view_addItemButton = provider.internalFindViewById(R.id.addItemButton);
        if (view_addItemButton!= null) {
            view_addItemButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WishlistActivity_.this.onAddItemClicked();
                }

            }
            );
        }
        inventoryBinding=(InventoryBinding) binding;
        // initBaseViews and then initViews run after the button is wired, and again on each
        // content change.
        initBaseViews();
        initViews();
    }

    public static class WishlistActivityBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<WishlistActivity_.WishlistActivityBuilder>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public WishlistActivityBuilder(Context context) {
            super(context, WishlistActivity_.class);
        }

        /**
         * Launcher order is support fragment, then platform fragment, then the context if it is an
         * Activity; any other context starts without a result, so requestCode goes unused.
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

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater ().inflate(R.menu.menu_options_groups, menu);
        // Keeps both group items in parent fields, where they can later be reached without
        // searching the menu again.
        showGroupsItem = menu.findItem(R.id.optionShowGroups);
        hideGroupsItem = menu.findItem(R.id.optionHideGroups);
        // The parent's result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Recognised ids call a parent method and return true, which marks the selection as
            // handled.
            case R.id.copyAsText:
                copyAsText ();
                return true;
            case R.id.optionShowGroups:
                showGroups();
                return true;
            case R.id.optionHideGroups:
                hideGroups();
                return true;
            // Unmatched ids go to the parent, which may handle them or return false.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
