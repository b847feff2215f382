/*
 * Exposes ten views of an image viewer layout as public final fields: buttons, a thumbnail
 * RecyclerView, an ImageViewer and the layouts around them. The protected constructor is the only
 * place they are set. It first runs ViewDataBinding's constructor with the binding component, root
 * and local field count, then stores each view it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class ImageViewerBinding2 extends ViewDataBinding {
  @NonNull
  public final StyledWhiteImageButton fabButton;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final StyledWhiteImageButton shareButton;

  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * Several parameters share a type, such as the two StyledWhiteImageButton and the three
   * RelativeLayout ones, so a subclass that passes them in the wrong order still compiles. The
   * values are stored without null checks.
   */
  protected ImageViewerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      StyledWhiteImageButton fabButton, RecyclerView thumbnailList, ImageButton closeButton,
      RelativeLayout topBar, RelativeLayout bottomBar, LinearLayout toolbarLayout,
      ImageViewer imageViewer, FrameLayout frameLayout, StyledWhiteImageButton shareButton,
      RelativeLayout emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabButton = fabButton;
    this.thumbnailList = thumbnailList;
    this.closeButton = closeButton;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.toolbarLayout = toolbarLayout;
    this.imageViewer = imageViewer;
    this.frameLayout = frameLayout;
    this.shareButton = shareButton;
    this.emptyLayout = emptyLayout;
  }
}
