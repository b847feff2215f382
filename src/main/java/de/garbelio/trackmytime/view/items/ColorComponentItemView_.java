/*
 * Inflates item_color_component into this view once, binds it, and wires the amountSelector seek
 * bar so that each progress change goes to onAmountChanged with the seek bar and its new progress.
 * The constructor registers the view as a listener on its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout attached to this view and notifies that notifier. The
 * notifier calls onViewChanged, which finds the seek bar and stores the binding in itemBinding as
 * a SeekBarBinding.
 */
package de.garbelio.trackmytime.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.SeekBarBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColorComponentItemView_ extends BaseItemView implements HasViews, OnViewChangedListener {

  private ViewDataBinding binding;
  /**
   * Set by the first onFinishInflate call, so the layout is inflated and listeners are attached at
   * most once per view.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public ColorComponentItemView_(final Context context,
      final AttributeSet attributeSet) {
    super(context, attributeSet);
    init();
  }

  // Registers this view with its own notifier, then restores the previous one.
  private void init() {
    // replaceNotifier returns the notifier that was active before, and registration goes to
    // whichever notifier is current, so the swap must surround the registration.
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
    final SeekBar amountSelector = viewFinder.internalFindViewById(R.id.amountSelector);
    if (amountSelector != null) {

      amountSelector.setOnSeekBarChangeListener(
          new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(
                final SeekBar seekBar, final int i,
                final boolean b) {
              // Only the progress value is passed on and the from-user flag is dropped, so changes
              // made in code are forwarded just like drags.
              onAmountChanged(seekBar, i);
            }

            @Override
            public void onStartTrackingTouch(
                final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(
                final SeekBar seekBar) {
            }
          });
    }

    // This runs even when no seek bar is found, and the cast fails if the inflated layout's
    // binding is not a SeekBarBinding.
    this.itemBinding = (SeekBarBinding) binding;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil.inflate(LayoutInflater
          .from(getContext()), R.layout.item_color_component, this, true);
      this.viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
