package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

/**
 * Typed views for the header bar with navigation and sort buttons.
 */
public abstract class HeaderBindingBase extends ViewDataBinding {
  public final StyledImageButton btnMenu;

  public final RelativeLayout content;

  public final StyledImageButton imageButtonPrevious;

  public final StyledTextView itemCount;

  public final StyledImageButton sortButton;

  public final StyledImageButton sortCriteriaButton;

  public final StyledImageButton sortDirectionButton;

  public final View spacer;

  public final StyledTitleTextView title;

  public final LinearLayout topButtonBar;

  public final AccentView topLayout;

  /**
   * Subclasses must pass views in this parameter order; the types must match the layout's view
   * classes or the casts fail.
   */
  protected HeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageButton btnMenu, RelativeLayout content, StyledImageButton imageButtonPrevious,
      StyledTextView itemCount, StyledImageButton sortButton, StyledImageButton sortCriteriaButton,
      StyledImageButton sortDirectionButton, View spacer, StyledTitleTextView title,
      LinearLayout topButtonBar, AccentView topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenu = btnMenu;
    this.content = content;
    this.imageButtonPrevious = imageButtonPrevious;
    this.itemCount = itemCount;
    this.sortButton = sortButton;
    this.sortCriteriaButton = sortCriteriaButton;
    this.sortDirectionButton = sortDirectionButton;
    this.spacer = spacer;
    this.title = title;
    this.topButtonBar = topButtonBar;
    this.topLayout = topLayout;
  }
}
