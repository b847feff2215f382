/*
 * Declares the twelve view fields of the carousel binding, which the protected constructor fills
 * once and which are never reassigned. CarouselBindingImpl is the subclass that builds the views
 * with mapBindings and passes them here in this parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.garbelio.trackmytime.view.InfinitePagerIndicator;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public abstract class CarouselBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final StyledImageButton backButton;

  @NonNull
  public final InfinitePagerIndicator pagerIndicator;

  @NonNull
  public final StyledImageButton nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DiscreteScrollView carouselView;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final StyledImageButton firstButton;

  @NonNull
  public final StyledImageButton secondButton;

  @NonNull
  public final RelativeLayout bottomBar;

  protected CarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, LinearLayout listContainer, ScrollView scrollView,
      StyledImageButton backButton, InfinitePagerIndicator pagerIndicator,
      StyledImageButton nextButton, RecyclerView recyclerView, DiscreteScrollView carouselView,
      RelativeLayout overlayLayout, StyledImageButton firstButton, StyledImageButton secondButton,
      RelativeLayout bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.listContainer = listContainer;
    this.scrollView = scrollView;
    this.backButton = backButton;
    this.pagerIndicator = pagerIndicator;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.carouselView = carouselView;
    this.overlayLayout = overlayLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.bottomBar = bottomBar;
  }
}
