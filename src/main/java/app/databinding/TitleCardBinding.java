/*
 * Exposes the views of a title card, including its divider, title texts, icons, container layouts
 * and buttons, as final fields that a subclass constructor assigns once.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class TitleCardBinding extends ViewDataBinding {
    /**
     * The plain View type lets the subclass pass any kind of view as the divider.
     */
    public final View divider;
    public final StyledTextView titleText;
    public final FrameLayout frame;
    public final RelativeLayout container;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final StyledImageButton menuButton;
    public final RelativeLayout footerLayout;
    public final StyledTitleTextView headerTitle;
    public final SquareImageButton closeButton;
    public final StyledImageButton actionButton;

    /**
     * Each argument goes to the field of the same name, and the first three go to ViewDataBinding.
     * iconView and badgeView share a type, as do menuButton and actionButton, so a subclass must
     * keep the order or those fields point at each other's views.
     */
    protected TitleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, StyledTextView titleText, FrameLayout frame, RelativeLayout container,
            ImageView iconView, ImageView badgeView, StyledImageButton menuButton,
            RelativeLayout footerLayout, StyledTitleTextView headerTitle,
            SquareImageButton closeButton, StyledImageButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.titleText = titleText;
        this.frame = frame;
        this.container = container;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.menuButton = menuButton;
        this.footerLayout = footerLayout;
        this.headerTitle = headerTitle;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
    }
}
