/*
 * Abstract base that exposes twenty views of an item overlay layout as public final fields, from
 * text and icon views to comment, group and set overlay widgets. A concrete subclass resolves the
 * views from an inflated layout and passes them to the protected constructor. That constructor
 * forwards root and localFieldCount to ViewDataBinding and stores each reference once. The class
 * has no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.CountHint;
import de.garbelio.trackmytime.view.GroupOverlay;
import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.items.SetOverlay;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledImageView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

    public abstract class OverlayItemBinding extends ViewDataBinding {

    /**
     * Arguments are matched only by position. Three ImageViews, three RelativeLayouts, three
     * LinearLayouts and two StyledImageButtons share types, so swapping two in a subclass call
     * compiles but wires the wrong view.
     */
    protected OverlayItemBinding(Object bindingComponent, View root,
    int localFieldCount, StyledTextView description, StyledTitleTextView name, CountHint commentCount
    , StyledImageButton commentsButton, LinearLayout commentsContainer, LinearLayout componentList
    , FrameLayout frameContainer, RelativeLayout foregroundViewGroup, View groupIndicator, GroupOverlay groupOverlay
    , ImageView ownedIcon, ImageView wishlistIcon, ImageView sharedIcon, RelativeLayout topLayout
    , RelativeLayout bottomLayout, LinearLayout infoLayout, StyledImageView mixIcon
    , StyledImageButton optionsButton, SquareImageButton preview, SetOverlay setOverlay) {
        // localFieldCount sets how many observable-field slots ViewDataBinding keeps for this
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.name = name;
        this.commentCount = commentCount;
        this.commentsButton = commentsButton;
        this.commentsContainer = commentsContainer;
        this.componentList = componentList;
        this.frameContainer = frameContainer;
        this.foregroundViewGroup = foregroundViewGroup;
        this.groupIndicator = groupIndicator;
        this.groupOverlay = groupOverlay;
        this.ownedIcon = ownedIcon;
        this.wishlistIcon = wishlistIcon;
        this.sharedIcon = sharedIcon;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.infoLayout = infoLayout;
        this.mixIcon = mixIcon;
        this.optionsButton = optionsButton;
        this.preview = preview;
        this.setOverlay = setOverlay;
        }

    public final StyledTextView description;

    public final StyledTitleTextView name;

    public final CountHint commentCount;

    public final StyledImageButton commentsButton;

    public final LinearLayout commentsContainer;

    public final LinearLayout componentList;

    public final FrameLayout frameContainer;

    public final RelativeLayout foregroundViewGroup;

    /**
     * Typed as a plain View, so any view class in the layout fits this slot.
     */
    public final View groupIndicator;

    public final GroupOverlay groupOverlay;

    public final ImageView ownedIcon;

    public final ImageView wishlistIcon;

    public final ImageView sharedIcon;

    public final RelativeLayout topLayout;

    public final RelativeLayout bottomLayout;

    public final LinearLayout infoLayout;

    public final StyledImageView mixIcon;

    public final StyledImageButton optionsButton;

    public final SquareImageButton preview;

    public final SetOverlay setOverlay;
    }
