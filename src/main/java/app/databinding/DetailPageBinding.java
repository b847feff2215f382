/*
 * Abstract binding base holding sixteen public final view references for a detail page with a
 * header, a list, a photo, summary text, a button bar and a checkbox. A concrete subclass such as
 * PhotoDetailBinding maps its layout and passes each view into the protected constructor; in that
 * subclass footerLayout is the root view and listView comes from slot 1.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledCheckBox;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledPrimaryTextView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class DetailPageBinding extends ViewDataBinding {

   /**
    * The fields are final and set once. One may be null if a subclass passes a view that its
    * layout lacks.
    */
   public final StyledPrimaryTextView primaryText;
   public final RelativeLayout headerLayout;
   public final StyledWhiteImageButton closeButton;
   public final LinearLayout contentLayout;
   public final RelativeLayout footerLayout;
   public final RelativeLayout emptyLayout;
   public final StyledImageButton addButton;
   public final StyledTitleTextView titleView;
   public final RecyclerView listView;
   public final PhotoView photoView;
   public final StyledTextView summaryText;
   public final StyledButton confirmButton;
   public final LinearLayout buttonBar;
   public final StyledButton cancelButton;
   public final StyledCheckBox enabledCheckBox;
   public final StyledPrimaryTextView subtitleText;

   /**
    * Parameter order is the contract with subclasses. PhotoDetailBinding passes sixteen casts by
    * position, so adding, removing or reordering a parameter here must be mirrored there, or views
    * land in the wrong fields.
    */
   protected DetailPageBinding(Object _bindingComponent, View root, int localFieldCount, StyledPrimaryTextView primaryText, RelativeLayout headerLayout, StyledWhiteImageButton closeButton, LinearLayout contentLayout, RelativeLayout footerLayout, RelativeLayout emptyLayout, StyledImageButton addButton, StyledTitleTextView titleView, RecyclerView listView, PhotoView photoView, StyledTextView summaryText, StyledButton confirmButton, LinearLayout buttonBar, StyledButton cancelButton, StyledCheckBox enabledCheckBox, StyledPrimaryTextView subtitleText) {
      // The superclass call must come first. The fields are assigned only after ViewDataBinding
      // has stored the root and set up its localFieldCount observers.
      super(_bindingComponent, root, localFieldCount);
      this.primaryText = primaryText;
      this.headerLayout = headerLayout;
      this.closeButton = closeButton;
      this.contentLayout = contentLayout;
      this.footerLayout = footerLayout;
      this.emptyLayout = emptyLayout;
      this.addButton = addButton;
      this.titleView = titleView;
      this.listView = listView;
      this.photoView = photoView;
      this.summaryText = summaryText;
      this.confirmButton = confirmButton;
      this.buttonBar = buttonBar;
      this.cancelButton = cancelButton;
      this.enabledCheckBox = enabledCheckBox;
      this.subtitleText = subtitleText;
   }
}
