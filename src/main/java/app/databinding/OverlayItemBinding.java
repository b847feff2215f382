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

    /**
     * Base type exposing the views of an item overlay: titles, count hint, three images, several
     * containers and the group and set overlays.
     */
    public abstract class OverlayItemBinding extends ViewDataBinding {

    /**
     * Parameter order is binding: many parameters share ImageView, LinearLayout or RelativeLayout
     * types, so a reordering in a subclass compiles yet misassigns views.
     */
    protected OverlayItemBinding(Object bindingComponent, View root,
    int localFieldCount, StyledTextView titleView, StyledTitleTextView headerTitle, CountHint countHint
    , StyledImageButton editButton, LinearLayout leftContainer, LinearLayout rightContainer
    , FrameLayout frameContainer, RelativeLayout itemLayout, View dividerView, GroupOverlay groupOverlay
    , ImageView imageOne, ImageView imageTwo, ImageView imageThree, RelativeLayout topLayout
    , RelativeLayout bottomLayout, LinearLayout infoLayout, StyledImageView iconView
    , StyledImageButton actionButton, SquareImageButton squareButton, SetOverlay setOverlay) {
        // The local field count is forwarded unchanged.
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.headerTitle = headerTitle;
        this.countHint = countHint;
        this.editButton = editButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.frameContainer = frameContainer;
        this.itemLayout = itemLayout;
        this.dividerView = dividerView;
        this.groupOverlay = groupOverlay;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.infoLayout = infoLayout;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.squareButton = squareButton;
        this.setOverlay = setOverlay;
        }

    /**
     * All fields are final and assigned exactly once in the constructor.
     */
    public final StyledTextView titleView;

    public final StyledTitleTextView headerTitle;

    public final CountHint countHint;

    public final StyledImageButton editButton;

    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    public final FrameLayout frameContainer;

    public final RelativeLayout itemLayout;

    /**
     * Typed as a plain View, so callers get only View methods without a cast.
     */
    public final View dividerView;

    public final GroupOverlay groupOverlay;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final RelativeLayout topLayout;

    public final RelativeLayout bottomLayout;

    public final LinearLayout infoLayout;

    public final StyledImageView iconView;

    public final StyledImageButton actionButton;

    public final SquareImageButton squareButton;

    public final SetOverlay setOverlay;
    }
