/*
 * Abstract base that exposes ten views of a progress card as public final fields: a header with
 * close button and titles, a progress bar in its wrapper, three labels and a row layout. The
 * protected constructor passes root and localFieldCount to ViewDataBinding and sets each field
 * once. The class holds no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SimpleProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

    public abstract class ProgressCardBinding2 extends ViewDataBinding {

    /**
     * Five StyledTextViews and three LinearLayouts are passed by position, so a swapped argument
     * in a subclass call compiles yet binds the wrong view.
     */
    protected ProgressCardBinding2(Object bindingComponent, View root,
    int localFieldCount, StyledImageButton closeButton, StyledTextView titleView, StyledTextView subtitleView
    , LinearLayout header, SimpleProgressBar progressBar, LinearLayout progressWrapper, StyledTextView firstLabel
    , StyledTextView secondLabel, StyledTextView thirdLabel, LinearLayout rowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.header = header;
        this.progressBar = progressBar;
        this.progressWrapper = progressWrapper;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.rowLayout = rowLayout;
        }

    public final StyledImageButton closeButton;

    public final StyledTextView titleView;

    public final StyledTextView subtitleView;

    public final LinearLayout header;

    public final SimpleProgressBar progressBar;

    public final LinearLayout progressWrapper;

    public final StyledTextView firstLabel;

    public final StyledTextView secondLabel;

    public final StyledTextView thirdLabel;

    public final LinearLayout rowLayout;
    }
