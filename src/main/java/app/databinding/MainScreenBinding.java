/*
 * Gathers final references to the named parts of a main screen: a DrawerLayout, toolbar, header
 * and footer layouts, a RecyclerView, a NestedScrollView, a HorizontalScrollView, a PhotoView and
 * an ImageViewer. It also holds a search field, several text views and several image buttons. One
 * field, navigationView, is a nested NavListBinding rather than a view. A subclass passes all 27
 * references in one constructor call, and the final fields are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.ToggleLabelView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledSearchView;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class MainScreenBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageButton backButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final StyledImageButton menuButton;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final StyledImageButton moreButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout panelLayout;

  /**
   * PhotoView comes from the PhotoView library and is an ImageView subclass with zoom gestures.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final StyledPrimaryTextView titleText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final StyledTextView subtitleText;

  @NonNull
  public final StyledTextView detailText;

  @NonNull
  public final StyledImageButton editButton;

  @NonNull
  public final StyledImageButton deleteButton;

  @NonNull
  public final StyledPrimaryTextView labelText;

  @NonNull
  public final ToggleLabelView toggleLabel;

  /**
   * This is a nested binding for an included layout, not a view. Its views are reached through its
   * own fields.
   */
  @NonNull
  public final NavListBinding navigationView;

  @NonNull
  public final StyledImageButton shareButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StyledSearchView searchView;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Parameter order matches field order one for one. Many parameters share a type, such as the
   * seven StyledImageButton parameters, so a swapped argument compiles and lands in the wrong
   * field. Subclass call sites must keep this order exactly.
   */
  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageButton backButton, DrawerLayout drawerLayout, RelativeLayout headerLayout,
      StyledImageButton menuButton, RelativeLayout toolbarLayout, RecyclerView recyclerView,
      ImageButton addButton, ImageViewer imageViewer, StyledImageButton moreButton,
      FrameLayout contentFrame, LinearLayout panelLayout, PhotoView photoView,
      StyledPrimaryTextView titleText, LinearLayout infoLayout, StyledTextView subtitleText,
      StyledTextView detailText, StyledImageButton editButton, StyledImageButton deleteButton,
      StyledPrimaryTextView labelText, ToggleLabelView toggleLabel, NavListBinding navigationView,
      StyledImageButton shareButton, NestedScrollView scrollView, StyledSearchView searchView,
      RelativeLayout footerLayout, HorizontalScrollView horizontalScroll, View divider) {
    // ViewDataBinding receives the component, the root and the count of observed fields before any
    // reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.drawerLayout = drawerLayout;
    this.headerLayout = headerLayout;
    this.menuButton = menuButton;
    this.toolbarLayout = toolbarLayout;
    this.recyclerView = recyclerView;
    this.addButton = addButton;
    this.imageViewer = imageViewer;
    this.moreButton = moreButton;
    this.contentFrame = contentFrame;
    this.panelLayout = panelLayout;
    this.photoView = photoView;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.labelText = labelText;
    this.toggleLabel = toggleLabel;
    this.navigationView = navigationView;
    this.shareButton = shareButton;
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.footerLayout = footerLayout;
    this.horizontalScroll = horizontalScroll;
    this.divider = divider;
  }
}
