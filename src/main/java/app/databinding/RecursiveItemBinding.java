/*
 * Holds final references to an item built around a RecursiveView, together with a
 * HeightRestrictedRelativeLayout, left and right RelativeLayouts and a label text view. The
 * constructor forwards the component, root and local field count to ViewDataBinding and stores
 * each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRelativeLayout;
import de.garbelio.trackmytime.view.items.RecursiveView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class RecursiveItemBinding extends ViewDataBinding {

    @NonNull
    public final StyledTextView labelText;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final RecursiveView recursiveView;

    @NonNull
    public final HeightRestrictedRelativeLayout itemLayout;

    @NonNull
    public final RelativeLayout leftLayout;

    /**
     * leftLayout and rightLayout share a type and sit side by side among the parameters, so
     * swapping them still compiles and mixes up the two sides.
     */
    protected RecursiveItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull HeightRestrictedRelativeLayout itemLayout,
        @NonNull RelativeLayout leftLayout, @NonNull RelativeLayout rightLayout,
        @NonNull StyledTextView labelText, @NonNull RecursiveView recursiveView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.labelText = labelText;
      this.rightLayout = rightLayout;
      this.recursiveView = recursiveView;
      this.itemLayout = itemLayout;
      this.leftLayout = leftLayout;
    }
  }
