/*
 * Gives typed, final access to the seventeen views of a gallery item layout, including four
 * CardView fields and a nested GalleryGroupItem. A subclass collects the views and passes them to
 * the protected constructor. That constructor initialises ViewDataBinding with the binding
 * component, root and local field count, then copies each view into the field of the same name. No
 * binding logic lives here; the class only carries references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareRelativeLayout;
import de.garbelio.trackmytime.view.items.GalleryGroupItem;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class GalleryItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final GalleryGroupItem galleryItem;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final StyledTextView titleText;

  @NonNull
  public final StyledTextView subtitleText;

  @NonNull
  public final StyledTextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SquareRelativeLayout squareLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CardView fourthCard;

  protected GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, CardView firstCard, RelativeLayout headerLayout,
      LinearLayout infoLayout, CardView secondCard, ImageView photoView, ImageButton shareButton,
      ImageButton deleteButton, GalleryGroupItem galleryItem, CardView thirdCard,
      StyledTextView titleText, StyledTextView subtitleText, StyledTextView dateText,
      TextView countText, SquareRelativeLayout squareLayout, LinearLayout footerLayout,
      CardView fourthCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.firstCard = firstCard;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.secondCard = secondCard;
    this.photoView = photoView;
    this.shareButton = shareButton;
    this.deleteButton = deleteButton;
    this.galleryItem = galleryItem;
    this.thirdCard = thirdCard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.countText = countText;
    this.squareLayout = squareLayout;
    this.footerLayout = footerLayout;
    this.fourthCard = fourthCard;
  }
}
