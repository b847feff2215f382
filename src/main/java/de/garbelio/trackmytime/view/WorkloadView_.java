/*
 * Wires WorkloadView after it is inflated from XML. onFinishInflate inflates view_workload into
 * the view through data binding and fires the notifier. The notifier's onViewChanged attaches
 * handlers for the total and due buttons and ends by storing the binding as DetailBinding2.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.DetailBinding2;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WorkloadView_ extends WorkloadView
    implements HasViews, OnViewChangedListener {

  private ViewDataBinding binding;

  private boolean inflated = false;

  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public WorkloadView_(final Context context, final AttributeSet attrs) {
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
    View v = finder.internalFindViewById(R.id.totalButton);
    View v2 = finder.internalFindViewById(R.id.dueButton);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WorkloadView_.this.onTotalClick();
        }
      });
    }
    // The due button gets both a tap handler and a long-press handler, each calling a different
    // superclass method.
    if (v2 != null) {
      v2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WorkloadView_.this.onDueClick();
        }
      });
      v2.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          WorkloadView_.this.onDueLongClick();
          // Returning true consumes the long press, so Android does not also deliver a normal
          // click to onDueClick when the finger lifts.
          return true;
        }
      });
    }
    // Reads the binding set just before the notify call in onFinishInflate; the cast requires
    // view_workload to produce a DetailBinding2.
    workloadBinding = (DetailBinding2) binding;
  }

  @Override
  public void onFinishInflate(){
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_workload, this, true);
      viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
