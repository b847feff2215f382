package de.garbelio.trackmytime.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.HeaderBindingBase;

import h.a.a.d.a;
import h.a.a.d.b;
import h.a.a.d.c_2;

public final class InventoryItemGroupView_ extends BaseGroupItemView implements a,
    b {

  private ViewDataBinding binding;
  private boolean inflated = false;
  private final c_2 viewHelper = new c_2();

  public InventoryItemGroupView_(final Context context,
      final AttributeSet attributeSet) {
    super(context, attributeSet);
    init();
  }

  // Registers this view with its own notifier, then restores the previous one.
  private void init() {
    final c_2 viewHelper = c_2.c(this.viewHelper);
    c_2.b(this);
    c_2.c(viewHelper);
  }

  @Override
  public <T extends View> T g(final int id) {
    return this.findViewById(id);
  }

  @Override
  public void k(final a viewFinder) {
    final View expandView = viewFinder.g(R.id.expandView);
    final View collapseView = viewFinder.g(R.id.collapseView);
    final View editButton = viewFinder.g(R.id.editButton);

    // Each control is optional; a missing one is skipped rather than failing the whole wiring.
    if (expandView != null) {
      expandView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Expand and collapse both toggle, so the visible one decides the resulting state only
          // through toggleExpanded.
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
    // Refresh runs only after the binding is assigned, so it sees the inflated views rather than a
    // null binding.
    refresh();
  }


  @Override
  public void onFinishInflate() {
    // Inflating only once keeps the group layout from being added again and its click handlers
    // from being set twice.
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil
          .inflate(LayoutInflater
              .from(getContext()), R.layout.item_paint_group, this, true);
      // Passing this view to the notifier after inflation lets k find the freshly attached child
      // views.
      this.viewHelper.a(this);
    }
    super.onFinishInflate();
  }
}
