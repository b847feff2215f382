/*
 * Holds final references to a progress item's views: two ColorProgressBars, a checkbox with a
 * placeholder view, text views, image buttons and the layouts around them. A subclass passes the
 * mapped views to the one constructor. The constructor forwards the component, root and local
 * field count to ViewDataBinding and stores each view, and the fields stay fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledCheckBox;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class ProgressItemBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final RelativeLayout titleWrapper;

    @NonNull
    public final StyledTextView valueText;

    @NonNull
    public final StyledTextView count;

    @NonNull
    public final View checkboxPlaceholder;

    @NonNull
    public final ColorProgressBar secondaryProgressBar;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final StyledImageButton addButton;

    @NonNull
    public final StyledImageButton moreButton;

    @NonNull
    public final StyledCheckBox checkbox;

    @NonNull
    public final StyledTextView subtitleText;

    @NonNull
    public final RelativeLayout trailingLayout;

    @NonNull
    public final ColorProgressBar progressBar;

    @NonNull
    public final StyledImageButton subButton;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * The sixteen view arguments come in a different order from the fields, and many share a type:
     * three StyledImageButtons, three StyledTextViews, two ColorProgressBars, three
     * RelativeLayouts and three LinearLayouts. Arguments swapped within one of these groups still
     * compile and land in the wrong fields.
     */
    protected ProgressItemBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull StyledImageButton addButton,
        @NonNull ColorProgressBar progressBar, @NonNull RelativeLayout rowLayout,
        @NonNull LinearLayout infoLayout, @NonNull StyledCheckBox checkbox, @NonNull View checkboxPlaceholder,
        @NonNull ColorProgressBar secondaryProgressBar, @NonNull LinearLayout detailLayout,
        @NonNull StyledTextView count, @NonNull StyledTextView subtitleText,
        @NonNull RelativeLayout trailingLayout, @NonNull StyledImageButton moreButton,
        @NonNull LinearLayout buttonRow, @NonNull StyledImageButton deleteButton2,
        @NonNull StyledTextView valueText, @NonNull RelativeLayout titleWrapper) {
      // The fields are not checked for null here; the @NonNull marks only record that the caller
      // must supply every view.
      super(_bindingComponent, _root, _localFieldCount);
      this.detailLayout = detailLayout;
      this.rowLayout = rowLayout;
      this.titleWrapper = titleWrapper;
      this.valueText = valueText;
      this.count = count;
      this.checkboxPlaceholder = checkboxPlaceholder;
      this.secondaryProgressBar = secondaryProgressBar;
      this.buttonRow = buttonRow;
      this.addButton = addButton;
      this.moreButton = moreButton;
      this.checkbox = checkbox;
      this.subtitleText = subtitleText;
      this.trailingLayout = trailingLayout;
      this.progressBar = progressBar;
      // The parameter is named deleteButton2 but is stored in subButton.
      this.subButton = deleteButton2;
      this.infoLayout = infoLayout;
    }
  }
