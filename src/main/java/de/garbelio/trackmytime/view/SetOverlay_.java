/*
 * Finishes SetOverlay once it has been inflated from XML, by inflating set_overlay into itself
 * through data binding. Its notifier then calls onViewChanged, which attaches click handlers for
 * the add, collapse, expand, download, preview photo and options controls. It then stores the
 * binding as ColorItemBinding and calls afterViews. Registration in the constructor has to happen
 * before onFinishInflate, because the notify call reaches only listeners already registered on
 * viewHelper.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.R;
import app.databinding.ColorItemBinding;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetOverlay_ extends SetOverlay
    implements HasViews, OnViewChangedListener {

  private ViewDataBinding binding;

  private boolean inflated = false;

  /**
   * Per-instance notifier; in the code here only this view is registered on it, so notifying it
   * calls back this view alone.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public SetOverlay_(final Context context, final AttributeSet attrs) {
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
    View v = finder.internalFindViewById(R.id.addButton);
    View v1 = finder.internalFindViewById(R.id.collapseButton);
    View v2 = finder.internalFindViewById(R.id.expandButton);
    View v3 = finder.internalFindViewById(R.id.downloadButton);
    View v4 = finder.internalFindViewById(R.id.previewPhoto);
    View v5 = finder.internalFindViewById(R.id.optionsButton);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SetOverlay_.this.onAddClick();
        }
      });
    }
    // Collapse and expand both call toggleExpanded, so which of the two buttons is tapped does not
    // change the action taken.
    if (v1 != null) {
      v1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SetOverlay_.this.toggleExpanded();
        }
      });
    }
    if (v2 != null) {
      v2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SetOverlay_.this.toggleExpanded();
        }
      });
    }
    if (v3 != null) {
      v3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SetOverlay_.this.onDownloadClick();
        }
      });
    }
    if (v4 != null) {
      v4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SetOverlay_.this.onPreviewPhotoClick();
        }
      });
    }
    if (v5 != null) {
      v5.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SetOverlay_.this.onOptionsClick();
        }
      });
    }
    setOverlayBinding = (ColorItemBinding) binding;
    afterViews();
  }

  @Override
  public void onFinishInflate(){
    // When the flag is already set, only the superclass callback runs, and the existing binding
    // and listeners are left untouched.
    if (!inflated) {
      inflated = true;
      binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.set_overlay, this, true);
      viewHelper.notifyViewChanged(this);
    }
    // On the first pass this runs after afterViews, so the superclass callback sees a fully wired
    // view.
    super.onFinishInflate();
  }
}
