/*
 * Carries thirty-one view references for the inventory detail layout, from buttons and titles to
 * five icon views and the nested group and title item views. InventoryDetailBindingImpl builds the
 * views with mapBindings and calls the protected constructor, which runs ViewDataBinding's setup
 * and then assigns every field once. Because the fields are final and set only here, a layout
 * change means updating this field list and the subclass's argument order together.
 */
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

public abstract class InventoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final StyledImageButton addButton;

  @NonNull
  public final StyledImageButton removeButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final StyledImageButton tertiaryButton;

  @NonNull
  public final StyledTextView titleText;

  @NonNull
  public final LinearLayout commentsContainer;

  /**
   * InventoryDetailBindingImpl fills this from slot 1, the only slot besides the root that has no
   * id entry, and clears its tag after construction.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout foregroundViewGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final InventoryItemGroupView groupItemView;

  @NonNull
  public final ImageView ownedIcon;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  /**
   * InventoryDetailBindingImpl fills iconFourth from slot 21 and iconFifth from slot 20, while
   * iconSecond and iconThird come from slots 22 and 23. Field order does not follow slot order.
   */
  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final StyledImageButton closeButton;

  /**
   * Receives bindings[0], the layout's root, in InventoryDetailBindingImpl, so its tag is cleared
   * there before the binding is attached to the root.
   */
  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final StyledTitleTextView relatedMixesText;

  @NonNull
  public final StyledTitleTextView subheadingText;

  @NonNull
  public final StyledImageButton actionButton;

  @NonNull
  public final SquareImageButton preview;

  @NonNull
  public final StyledTitleTextView captionText;

  @NonNull
  public final StyledImageButton addFavoriteButton;

  @NonNull
  public final StyledImageButton removeFavoriteButton;

  @NonNull
  public final InventoryItemTitleView itemTitleView;

  @NonNull
  public final StyledImageButton optionsButton;

  /**
   * The thirty-one parameters are assigned in the order listed, with no null checks. A subclass
   * must pass the views in exactly this order, because many share a type and a swap compiles
   * without error. For example, there are eight StyledImageButton parameters, five ImageView, four
   * LinearLayout, four RelativeLayout and three StyledTitleTextView.
   */
  protected InventoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledImageButton addButton, StyledImageButton removeButton,
      LinearLayout headerLayout, StyledImageButton tertiaryButton, StyledTextView titleText,
      LinearLayout commentsContainer, FrameLayout frameContainer, RelativeLayout foregroundViewGroup,
      View divider, InventoryItemGroupView groupItemView, ImageView ownedIcon, ImageView iconSecond,
      ImageView iconThird, ImageView iconFourth, ImageView iconFifth, StyledImageButton closeButton,
      RelativeLayout detailLayout, TextView itemCount, RelativeLayout footerLayout,
      RelativeLayout bottomLayout, LinearLayout leftColumn, LinearLayout rightColumn,
      StyledTitleTextView relatedMixesText, StyledTitleTextView subheadingText,
      StyledImageButton actionButton, SquareImageButton preview,
      StyledTitleTextView captionText, StyledImageButton addFavoriteButton, StyledImageButton removeFavoriteButton,
      InventoryItemTitleView itemTitleView, StyledImageButton optionsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.removeButton = removeButton;
    this.headerLayout = headerLayout;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
    this.commentsContainer = commentsContainer;
    this.frameContainer = frameContainer;
    this.foregroundViewGroup = foregroundViewGroup;
    this.divider = divider;
    this.groupItemView = groupItemView;
    this.ownedIcon = ownedIcon;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.closeButton = closeButton;
    this.detailLayout = detailLayout;
    this.itemCount = itemCount;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.relatedMixesText = relatedMixesText;
    this.subheadingText = subheadingText;
    this.actionButton = actionButton;
    this.preview = preview;
    this.captionText = captionText;
    this.addFavoriteButton = addFavoriteButton;
    this.removeFavoriteButton = removeFavoriteButton;
    this.itemTitleView = itemTitleView;
    this.optionsButton = optionsButton;
  }
}
