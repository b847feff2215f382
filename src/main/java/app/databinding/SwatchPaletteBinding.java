/*
 * Abstract base holding thirteen views of a swatch palette screen as final public fields. They are
 * a square container, header, footer, pager, photo view, list with its footer, rotation seek bar,
 * toolbar and four image buttons. The constructor stores each argument in one field, but several
 * fields are named differently from their parameters, so subclasses must pass views in parameter
 * order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.warkiz.widget.IndicatorSeekBar;

import de.garbelio.trackmytime.view.SquareRelativeLayout;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class SwatchPaletteBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar rotationSeekBar;

  @NonNull
  public final SquareRelativeLayout labelContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final StyledWhiteImageButton shareButton;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final StyledWhiteImageButton saveButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final StyledWhiteImageButton alignHorizontalButton;

  @NonNull
  public final LinearLayout listFooter;

  @NonNull
  public final StyledWhiteImageButton alignVerticalButton;

  protected SwatchPaletteBinding(Object component, View root, int fieldCount,
      SquareRelativeLayout squareContainer, RelativeLayout header, LinearLayout footer,
      RelativeLayout pager, PhotoView photoView, ListView listView, LinearLayout listFooter,
      IndicatorSeekBar seekBar, RelativeLayout toolbar, StyledWhiteImageButton buttonOne,
      StyledWhiteImageButton buttonTwo, StyledWhiteImageButton buttonThree,
      StyledWhiteImageButton buttonFour) {
    super(component, root, fieldCount);
    // Renamed on assignment: squareContainer is kept as labelContainer, listView as paletteList,
    // and seekBar as rotationSeekBar.
    this.labelContainer = squareContainer;
    this.header = header;
    this.footer = footer;
    this.pager = pager;
    this.photoView = photoView;
    this.paletteList = listView;
    this.listFooter = listFooter;
    this.rotationSeekBar = seekBar;
    this.toolbar = toolbar;
    // The four StyledWhiteImageButton arguments map in order to share, save, align horizontal and
    // align vertical. Because they share one type they compile in any order, as do the header,
    // pager and toolbar RelativeLayouts.
    this.shareButton = buttonOne;
    this.saveButton = buttonTwo;
    this.alignHorizontalButton = buttonThree;
    this.alignVerticalButton = buttonFour;
  }

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ListView paletteList;

  @NonNull
  public final RelativeLayout pager;
}
