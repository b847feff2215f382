/*
 * Sets up TimeEditView after XML inflation. onFinishInflate inflates view_time_edit into the view
 * via data binding, and the registered notifier then calls onViewChanged. That method links the
 * swap-mode button to onSwapModeClick, stores the binding as NumberPickerBindingBase and runs
 * afterViews.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.NumberPickerBindingBase;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeEditView_ extends TimeEditView
    implements HasViews, OnViewChangedListener {

  private ViewDataBinding binding;

  private boolean inflated = false;

  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  /**
   * Only the (Context, AttributeSet) constructor exists, which is the one LayoutInflater calls for
   * views declared in XML. The binding and afterViews depend on onFinishInflate, which the
   * inflater calls after construction.
   */
  public TimeEditView_(final Context context, final AttributeSet attrs) {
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
    View v = finder.internalFindViewById(R.id.swapModeButton);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TimeEditView_.this.onSwapModeClick();
        }
      });
    }
    // Assigned before afterViews so the superclass can read timeEditBinding there.
    timeEditBinding = (NumberPickerBindingBase) binding;
    afterViews();
  }

  @Override
  public void onFinishInflate(){
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_time_edit, this, true);
      viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
