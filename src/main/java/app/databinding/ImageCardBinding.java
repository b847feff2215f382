/*
 * Abstract base holding a StyledImageView and its RelativeLayout container, both set once in the
 * constructor from views a subclass maps from the layout; image is passed first and container
 * second.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageView;

public abstract class ImageCardBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageView image;

  protected ImageCardBinding(Object component, View root, int fieldCount, StyledImageView image,
      RelativeLayout container) {
    super(component, root, fieldCount);
    this.image = image;
    this.container = container;
  }

  @NonNull
  public final RelativeLayout container;
}
