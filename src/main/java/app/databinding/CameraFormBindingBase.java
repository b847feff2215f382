package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

/**
 * Typed views for the camera form; each field is set once by the subclass constructor.
 */
public abstract class CameraFormBindingBase extends ViewDataBinding {
  public final StyledEditText amount;

  public final LinearLayout amountLayout;

  public final StyledImageButton currencyButton;

  public final StyledImageButton datepickerButton;

  /**
   * Plain View fields because the dividers are used only for their presence and layout.
   */
  public final View divider;

  public final View divider2;

  public final StyledEditText name;

  public final RelativeLayout nameLayout;

  public final RelativeLayout periodLayout;

  /**
   * Subclasses pass the layout root here, so clearing its tag goes through this field.
   */
  public final RelativeLayout root;

  public final StyledEditText searchInput;

  public final LinearLayout searchLayout;

  public final PreviewView viewFinder;

  public final StyledButton webSearchButton;

  /**
   * Parameter order is alphabetical by field, which subclasses must follow when passing slots.
   */
  protected CameraFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      StyledEditText amount, LinearLayout amountLayout, StyledImageButton currencyButton,
      StyledImageButton datepickerButton, View divider, View divider2, StyledEditText name,
      RelativeLayout nameLayout, RelativeLayout periodLayout, RelativeLayout root,
      StyledEditText searchInput, LinearLayout searchLayout, PreviewView viewFinder,
      StyledButton webSearchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountLayout = amountLayout;
    this.currencyButton = currencyButton;
    this.datepickerButton = datepickerButton;
    this.divider = divider;
    this.divider2 = divider2;
    this.name = name;
    this.nameLayout = nameLayout;
    this.periodLayout = periodLayout;
    this.root = root;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.viewFinder = viewFinder;
    this.webSearchButton = webSearchButton;
  }
}
