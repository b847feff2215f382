/*
 * Holds the camera form's views as public final fields, so callers reach them without looking them
 * up. A subclass supplies every view through the one protected constructor. That constructor
 * passes the binding component, root view and observed-field count to ViewDataBinding, then stores
 * each view once. Field names follow the parameter list, not the view ids, so the subclass decides
 * which view ends up in which field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledImageButton;

public abstract class CameraFormBindingBase extends ViewDataBinding {
  public final StyledEditText descriptionInput;

  public final LinearLayout amountLayout;

  public final StyledImageButton backButton;

  public final StyledImageButton nextButton;

  public final View divider;

  public final View spacer;

  public final StyledEditText nameInput;

  public final RelativeLayout nameLayout;

  public final RelativeLayout footer;

  public final RelativeLayout root;

  public final StyledEditText searchInput;

  public final LinearLayout searchLayout;

  /**
   * A CameraX PreviewView is the view in which a camera preview image is shown.
   */
  public final PreviewView cameraPreview;

  public final StyledButton submitButton;

  /**
   * Subclasses must pass their slots in this parameter order.
   */
  protected CameraFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      StyledEditText descriptionInput, LinearLayout amountLayout, StyledImageButton backButton,
      StyledImageButton nextButton, View divider, View spacer, StyledEditText nameInput,
      RelativeLayout nameLayout, RelativeLayout footer, RelativeLayout root,
      StyledEditText searchInput, LinearLayout searchLayout, PreviewView cameraPreview,
      StyledButton submitButton) {
    // CameraFormBinding passes 0 as the count, so this binding tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionInput = descriptionInput;
    this.amountLayout = amountLayout;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.divider = divider;
    this.spacer = spacer;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.footer = footer;
    this.root = root;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.cameraPreview = cameraPreview;
    this.submitButton = submitButton;
  }
}
