/*
 * Holds final references to six views: previous, next and close buttons, a StyledSearchView, a
 * RecyclerView and an optional GridView. A subclass constructor supplies them once.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledSearchView;

public abstract class GridSearchBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageButton previousButton;

  @NonNull
  public final StyledImageButton nextButton;

  @Nullable
  public final GridView gridView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StyledImageButton closeButton;

  @NonNull
  public final StyledSearchView searchView;

  /**
   * Passes the binding component, root and observed-field count to ViewDataBinding first, then
   * stores each view as given, with no casts or checks.
   */
  protected GridSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageButton previousButton, StyledImageButton nextButton, GridView gridView,
      RecyclerView recyclerView, StyledImageButton closeButton, StyledSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.gridView = gridView;
    this.recyclerView = recyclerView;
    this.closeButton = closeButton;
    this.searchView = searchView;
  }
}
