/*
 * Inflates item_paint_group into this group row once, wires its controls, and stores the binding
 * in itemBinding as a HeaderBindingBase before calling refresh. Both expandView and collapseView
 * call toggleExpanded, and editButton calls edit. Any of these views that the layout lacks simply
 * gets no listener. The constructor registers this view on its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout attached to this view, then notifies that notifier so
 * onViewChanged runs with the children in place.
 */
package de.garbelio.trackmytime.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.HeaderBindingBase;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryItemGroupView_ extends BaseGroupItemView implements HasViews,
    OnViewChangedListener {

  private ViewDataBinding binding;
  /**
   * Guards onFinishInflate so that a repeated call cannot inflate a second copy of the layout into
   * this view or attach the listeners again.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public InventoryItemGroupView_(final Context context,
      final AttributeSet attributeSet) {
    super(context, attributeSet);
    init();
  }

  // Registers this view with its own notifier, then restores the previous one.
  private void init() {
    // Registration applies to the current notifier, so the previous one is saved here and put back
    // afterwards, which leaves it unchanged for other views.
    final OnViewChangedNotifier viewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(viewHelper);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return this.findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    final View expandView = viewFinder.internalFindViewById(R.id.expandView);
    final View collapseView = viewFinder.internalFindViewById(R.id.collapseView);
    final View editButton = viewFinder.internalFindViewById(R.id.editButton);

    // Each listener is attached only if its view exists, so a layout without one of these ids
    // still binds.
    if (expandView != null) {
      expandView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          toggleExpanded();
        }
      });
    }
    if (collapseView != null) {
      collapseView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          toggleExpanded();
        }
      });
    }
    if (editButton != null) {
      editButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          edit();
        }
      });
    }

    this.itemBinding = (HeaderBindingBase) binding;
    // refresh runs after itemBinding is assigned, so it is called once per inflation with the
    // binding already in place.
    refresh();
  }


  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil
          .inflate(LayoutInflater
              .from(getContext()), R.layout.item_paint_group, this, true);
      // Passing this view to the notifier after inflation lets onViewChanged find the freshly attached child
      // views.
      this.viewHelper.notifyViewChanged(this);
    }
    // The parent's onFinishInflate runs on every call, after the one-time inflation, so it always
    // sees the children attached.
    super.onFinishInflate();
  }
}
