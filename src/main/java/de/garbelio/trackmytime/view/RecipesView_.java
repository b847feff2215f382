/*
 * Completes RecipesView after XML inflation by inflating view_recipes into itself with data
 * binding. Through its notifier it then looks up seven clickable views and maps them onto three
 * superclass actions, before handing over the RecipesListBinding and calling afterViews. The order
 * is fixed: the constructor registers the listener, onFinishInflate inflates the layout, and
 * onViewChanged does the wiring.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.RecipesListBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecipesView_ extends RecipesView
    implements HasViews, OnViewChangedListener {

  private ViewDataBinding binding;

  private boolean inflated = false;

  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public RecipesView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initViewHelper();

  }

  // Registers this view with its own notifier, then restores the previous one
  private void initViewHelper() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    return findViewById(viewId);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    View v = finder.internalFindViewById(R.id.addGroupButton);
    View v1 = finder.internalFindViewById(R.id.collectionsTitle);
    View v2 = finder.internalFindViewById(R.id.collapseButton);
    View v3 = finder.internalFindViewById(R.id.expandButton);
    View v4 = finder.internalFindViewById(R.id.allTitle);
    View v5 = finder.internalFindViewById(R.id.collapseAllButton);
    View v6 = finder.internalFindViewById(R.id.expandAllButton);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RecipesView_.this.onAddGroupClick();
        }
      });
    }
    // The collections title, collapse button and expand button all call toggleCollections, so the
    // buttons themselves carry no separate direction.
    if (v1 != null) {
      v1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RecipesView_.this.toggleCollections();
        }
      });
    }
    if (v2 != null) {
      v2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RecipesView_.this.toggleCollections();
        }
      });
    }
    if (v3 != null) {
      v3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RecipesView_.this.toggleCollections();
        }
      });
    }
    // In the same way, the all title and both all-section buttons route to toggleAll.
    if (v4 != null) {
      v4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RecipesView_.this.toggleAll();
        }
      });
    }
    if (v5 != null) {
      v5.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RecipesView_.this.toggleAll();
        }
      });
    }
    if (v6 != null) {
      v6.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RecipesView_.this.toggleAll();
        }
      });
    }
    // The cast assumes view_recipes yields a RecipesListBinding; any other binding class would
    // throw ClassCastException here, before afterViews runs.
    recipesBinding = (RecipesListBinding) binding;
    afterViews();
  }

  @Override
  public void onFinishInflate(){
    if (!inflated) {
      inflated = true;
      // attachToParent is true, so the layout's root is added as a child of this view and
      // findViewById can reach its contents.
      binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_recipes, this, true);
      viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
