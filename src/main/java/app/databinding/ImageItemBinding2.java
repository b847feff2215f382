/*
 * Holds final references to an image item's StyledImageView and three RelativeLayout frames. The
 * constructor stores them once, after forwarding the component, root and local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageView;

public abstract class ImageItemBinding2 extends ViewDataBinding {

    @NonNull
    public final StyledImageView image;

    @NonNull
    public final RelativeLayout frameC;

    @NonNull
    public final RelativeLayout frameA;

    @NonNull
    public final RelativeLayout frameB;

    /**
     * The three frames share a type, so swapping frameA, frameB or frameC in a call still compiles
     * and wires the wrong frame.
     */
    protected ImageItemBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull StyledImageView image, @NonNull RelativeLayout frameA,
        @NonNull RelativeLayout frameB, @NonNull RelativeLayout frameC) {
      super(_bindingComponent, _root, _localFieldCount);
      this.image = image;
      this.frameC = frameC;
      this.frameA = frameA;
      this.frameB = frameB;
    }
  }
