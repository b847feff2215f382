/*
 * Holds final references to seven views: back and menu buttons, an ImageViewer, a FrameLayout, a
 * HeightRestrictedRecyclerView, a StyledSearchView and a LinearLayout. A subclass constructor
 * fills them once.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.HeightRestrictedRecyclerView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;

public abstract class ListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageButton backButton;

  @NonNull
  public final StyledImageButton menuButton;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final HeightRestrictedRecyclerView recyclerView;

  @NonNull
  public final StyledSearchView searchView;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * listLayout comes first in the parameter list although it is declared last. Subclasses such as
   * SearchRecyclerBinding pass views in this parameter order, not the field order. The two
   * StyledImageButton parameters can be swapped without any compile error.
   */
  protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listLayout, StyledImageButton backButton, StyledImageButton menuButton,
      ImageViewer imageViewer, FrameLayout frameLayout, HeightRestrictedRecyclerView recyclerView,
      StyledSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLayout = listLayout;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.imageViewer = imageViewer;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }
}
