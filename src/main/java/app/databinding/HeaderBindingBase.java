/*
 * Holds the header layout's buttons, texts, separator and bars as public final fields, so callers
 * can reach them directly. The protected constructor passes the component, root view and
 * observed-field count to ViewDataBinding, then assigns every field exactly once from the
 * parameter of the same name. A subclass must therefore supply the views in the constructor's
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class HeaderBindingBase extends ViewDataBinding {
  public final StyledImageButton menuButton;

  public final RelativeLayout backgroundView;

  public final StyledImageButton expandView;

  public final StyledTextView titleText;

  public final StyledImageButton addPlaceholder;

  public final StyledImageButton collapseView;

  public final StyledImageButton editButton;

  public final View separator;

  public final StyledTitleTextView headerTitle;

  public final LinearLayout topButtonBar;

  public final AccentView topLayout;

  protected HeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageButton menuButton, RelativeLayout backgroundView, StyledImageButton expandView,
      StyledTextView titleText, StyledImageButton addPlaceholder, StyledImageButton collapseView,
      StyledImageButton editButton, View separator, StyledTitleTextView headerTitle,
      LinearLayout topButtonBar, AccentView topLayout) {
    // The superclass is set up before any view field is stored. Each field is final, so this
    // constructor is the only place it is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.menuButton = menuButton;
    this.backgroundView = backgroundView;
    this.expandView = expandView;
    this.titleText = titleText;
    this.addPlaceholder = addPlaceholder;
    this.collapseView = collapseView;
    this.editButton = editButton;
    this.separator = separator;
    this.headerTitle = headerTitle;
    this.topButtonBar = topButtonBar;
    this.topLayout = topLayout;
  }
}
