/*
 * Adds click wiring and binding setup to PaletteView. When inflation from XML completes, it
 * inflates view_palette into the view through data binding, and its notifier then calls
 * onViewChanged. That method links the list, grid and add-group buttons to their handlers, stores
 * the binding as GridSearchBinding and runs afterViews. The binding field is shared between the
 * two steps: onFinishInflate sets it and onViewChanged reads it, so inflation must come before the
 * notification.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.GridSearchBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaletteView_ extends PaletteView
    implements HasViews, OnViewChangedListener {

  /**
   * Holds the result of DataBindingUtil.inflate and stays null until onFinishInflate, so
   * onViewChanged must be reached through the notify call there to see a real binding.
   */
  private ViewDataBinding binding;

  private boolean inflated = false;

  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public PaletteView_(final Context context, final AttributeSet attrs) {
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
    View v = finder.internalFindViewById(R.id.listButton);
    View v1 = finder.internalFindViewById(R.id.gridButton);
    // Any id missing from the inflated layout yields null, and the matching button is simply left
    // without a listener.
    View v2 = finder.internalFindViewById(R.id.addGroupButton);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PaletteView_.this.onListClick();
        }
      });
    }
    if (v1 != null) {
      v1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PaletteView_.this.onGridClick();
        }
      });
    }
    if (v2 != null) {
      v2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PaletteView_.this.onAddGroupClick();
        }
      });
    }
    paletteBinding = (GridSearchBinding) binding;
    afterViews();
  }

  @Override
  public void onFinishInflate(){
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_palette, this, true);
      viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
