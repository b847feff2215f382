package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.items.InventoryItemGroupView;
import de.garbelio.trackmytime.view.items.InventoryItemTitleView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

/**
 * Holds one final reference per view of the inventory detail layout, assigned once at construction
 * from the bindings array the generated subclass maps.
 */
public abstract class InventoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageButton primaryButton;

  @NonNull
  public final StyledImageButton secondaryButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final StyledImageButton tertiaryButton;

  @NonNull
  public final StyledTextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final InventoryItemGroupView groupItemView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final StyledImageButton closeButton;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final StyledTitleTextView headlineText;

  @NonNull
  public final StyledTitleTextView subheadingText;

  @NonNull
  public final StyledImageButton actionButton;

  @NonNull
  public final SquareImageButton squareButton;

  @NonNull
  public final StyledTitleTextView captionText;

  @NonNull
  public final StyledImageButton editButton;

  @NonNull
  public final StyledImageButton deleteButton;

  @NonNull
  public final InventoryItemTitleView itemTitleView;

  @NonNull
  public final StyledImageButton moreButton;

  /**
   * Parameter order must match the order the subclass passes casts from its bindings array;
   * swapping two parameters of the same type compiles but wires the wrong view.
   */
  protected InventoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageButton primaryButton, StyledImageButton secondaryButton,
      LinearLayout headerLayout, StyledImageButton tertiaryButton, StyledTextView titleText,
      LinearLayout contentLayout, FrameLayout frameContainer, RelativeLayout rootLayout,
      View divider, InventoryItemGroupView groupItemView, ImageView iconFirst, ImageView iconSecond,
      ImageView iconThird, ImageView iconFourth, ImageView iconFifth, StyledImageButton closeButton,
      RelativeLayout detailLayout, TextView summaryText, RelativeLayout footerLayout,
      RelativeLayout bottomLayout, LinearLayout leftColumn, LinearLayout rightColumn,
      StyledTitleTextView headlineText, StyledTitleTextView subheadingText,
      StyledImageButton actionButton, SquareImageButton squareButton,
      StyledTitleTextView captionText, StyledImageButton editButton, StyledImageButton deleteButton,
      InventoryItemTitleView itemTitleView, StyledImageButton moreButton) {
    // The base constructor must run before any field is assigned; every view reference is final
    // and set exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerLayout = headerLayout;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.groupItemView = groupItemView;
    // The five icon fields receive bindings slots out of order (19, 22, 23, 21, 20 in the
    // subclass), so their names do not follow slot numbers.
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.closeButton = closeButton;
    this.detailLayout = detailLayout;
    this.summaryText = summaryText;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.headlineText = headlineText;
    this.subheadingText = subheadingText;
    this.actionButton = actionButton;
    this.squareButton = squareButton;
    this.captionText = captionText;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.itemTitleView = itemTitleView;
    this.moreButton = moreButton;
  }
}
