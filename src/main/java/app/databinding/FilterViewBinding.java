/*
 * Abstract base keeping a ChipGroup and a HeightRestrictedScrollView as final public fields.
 * Subclasses pass chipGroup before scrollView, the reverse of the field order; the two types
 * differ, so a swap fails to compile.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

import de.garbelio.trackmytime.view.HeightRestrictedScrollView;

public abstract class FilterViewBinding extends ViewDataBinding {
  @NonNull
  public final HeightRestrictedScrollView scrollView;

  @NonNull
  public final ChipGroup chipGroup;

  protected FilterViewBinding(Object component, View root, int fieldCount,
      ChipGroup chipGroup, HeightRestrictedScrollView scrollView) {
    super(component, root, fieldCount);
    this.chipGroup = chipGroup;
    this.scrollView = scrollView;
  }
}
