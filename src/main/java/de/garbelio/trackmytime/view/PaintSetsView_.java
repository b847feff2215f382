/*
 * Extends PaintSetsView so that, once the framework finishes inflating it from XML, it inflates
 * view_paintsets into itself through data binding. It then wires the collapse-all and expand-all
 * buttons to the superclass handlers and hands the binding to the superclass. The constructor
 * registers this view as a listener on its private notifier. onFinishInflate later triggers that
 * notifier, which calls back onViewChanged, so the handlers and paintSetsBinding are in place
 * before afterViews runs.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.ListLayoutBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaintSetsView_ extends PaintSetsView
    implements HasViews, OnViewChangedListener {

  private ViewDataBinding binding;

  /**
   * Guards onFinishInflate so the layout is inflated and the listeners are wired at most once,
   * even if the callback fires again.
   */
  private boolean inflated = false;

  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public PaintSetsView_(final Context context, final AttributeSet attrs) {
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
    // Searches this view's own subtree, so the lookups in onViewChanged find the children added by
    // the inflate call in onFinishInflate.
    return findViewById(viewId);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    View v = finder.internalFindViewById(R.id.collapseAllButton);
    View v1 = finder.internalFindViewById(R.id.expandAllButton);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PaintSetsView_.this.onCollapseAllClick();
        }
      });
    }
    if (v1 != null) {
      v1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PaintSetsView_.this.onExpandAllClick();
        }
      });
    }
    paintSetsBinding = (ListLayoutBinding) binding;
    afterViews();
  }

  @Override
  public void onFinishInflate(){
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_paintsets, this, true);
      viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
