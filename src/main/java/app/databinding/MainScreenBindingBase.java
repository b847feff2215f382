/*
 * Holds the main screen's views as public final fields for direct access: the accent header, title
 * and subtitle texts, the add, center and filter buttons, a counter, an empty-state area, an image
 * viewer, a filter view and a RecyclerView list. Every field is assigned once in the protected
 * constructor. That constructor first passes the component, root view and observed-field count to
 * ViewDataBinding and then copies each parameter into the field of the same name. Subclasses must
 * supply the seventeen views in exactly this parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.FilterView;
import de.garbelio.trackmytime.view.ImageViewer;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class MainScreenBindingBase extends ViewDataBinding {
  public final AccentView accentLayout;

  public final StyledWhiteImageButton addButton;

  public final StyledTitleTextView centerButton;

  public final StyledImageButton centerButton2;

  public final LinearLayout counter;

  public final RelativeLayout emptyStateTop2;

  public final StyledImageButton filterButton;

  public final ImageViewer imageViewer2;

  /**
   * list is a RecyclerView, so its content comes from an adapter set elsewhere, not from this
   * binding.
   */
  public final RecyclerView list;

  public final FrameLayout listPanelId;

  public final StyledTitleTextView mainText;

  public final StyledTextView subText;

  public final StyledTextView text;

  public final FilterView viewFilter;

  /**
   * viewRoot is typed as a ConstraintLayout, so the view given here must be of that type.
   */
  public final ConstraintLayout viewRoot;

  public final TextView viewTitle;

  public final RelativeLayout withImage;

  protected MainScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AccentView accentLayout, StyledWhiteImageButton addButton, StyledTitleTextView centerButton,
      StyledImageButton centerButton2, LinearLayout counter, RelativeLayout emptyStateTop2,
      StyledImageButton filterButton, ImageViewer imageViewer2, RecyclerView list,
      FrameLayout listPanelId, StyledTitleTextView mainText, StyledTextView subText,
      StyledTextView text, FilterView viewFilter, ConstraintLayout viewRoot, TextView viewTitle,
      RelativeLayout withImage) {
    // The superclass receives the binding component and observed-field count before any view is
    // stored. After this constructor the fields cannot change.
    super(_bindingComponent, _root, _localFieldCount);
    this.accentLayout = accentLayout;
    this.addButton = addButton;
    this.centerButton = centerButton;
    this.centerButton2 = centerButton2;
    this.counter = counter;
    this.emptyStateTop2 = emptyStateTop2;
    this.filterButton = filterButton;
    this.imageViewer2 = imageViewer2;
    this.list = list;
    this.listPanelId = listPanelId;
    this.mainText = mainText;
    this.subText = subText;
    this.text = text;
    this.viewFilter = viewFilter;
    this.viewRoot = viewRoot;
    this.viewTitle = viewTitle;
    this.withImage = withImage;
  }
}
