/*
 * Inflates item_paint_title into this title row once and stores its binding in itemBinding as a
 * TitleAccentBinding. The groupName view gets two actions: a tap calls open, and a long press
 * calls showMenu. The constructor registers on this view's own notifier, and onFinishInflate
 * inflates the layout and notifies the notifier so onViewChanged runs.
 */
package de.garbelio.trackmytime.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.TitleAccentBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryItemTitleView_ extends BaseTitleItemView implements HasViews,
    OnViewChangedListener {

  private ViewDataBinding binding;
  /**
   * Set by the first onFinishInflate call, so the layout is inflated and the groupName listeners
   * are attached at most once.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public InventoryItemTitleView_(final Context context,
      final AttributeSet attributeSet) {
    super(context, attributeSet);
    init();
  }

  // Registers this view with its own notifier, then restores the previous one.
  private void init() {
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
    final View groupName = viewFinder.internalFindViewById(R.id.groupName);
    if (groupName != null) {
      groupName.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          open();
        }
      });
      groupName.setOnLongClickListener(new OnLongClickListener() {
        @Override
        public boolean onLongClick(final View v) {
          showMenu();
          // Returning true marks the long press as consumed, so it is not also handled as a click
          // that would call open.
          return true;
        }
      });
    }

    this.itemBinding = (TitleAccentBinding) binding;
  }


  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil
          .inflate(LayoutInflater
              .from(getContext()), R.layout.item_paint_title, this, true);
      this.viewHelper.notifyViewChanged(this);
    }
    // The parent's onFinishInflate runs on every call, after the one-time inflation, with the
    // children already attached.
    super.onFinishInflate();
  }
}
