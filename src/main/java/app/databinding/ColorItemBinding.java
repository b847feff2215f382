/*
 * Holds typed references to the fourteen views of a coloured list row, including a colour bar, a
 * stroked label and a badge card with its image. A subclass resolves the views from an inflated
 * layout and passes them to the protected constructor, which stores each one in a public final
 * field. Callers then use these fields directly. This class adds no bound variables or binding
 * logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ColorBar;
import de.garbelio.trackmytime.view.StrokedTextView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledImageView;

/**
 * Abstract so that only a subclass that knows the layout can build it; the ViewDataBinding base
 * class keeps the root view and handles rebind scheduling.
 */
public abstract class ColorItemBinding extends ViewDataBinding {

    @NonNull
    public final StyledImageButton actionButton;

    @NonNull
    public final CardView badgeCard;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final StyledImageButton closeButton;

    @NonNull
    public final ColorBar colorBar;

    @NonNull
    public final LinearLayout footerPanel;

    @NonNull
    public final StyledImageView iconView;

    @NonNull
    public final StyledImageButton infoButton;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final StyledImageButton menuButton;

    @NonNull
    public final StyledImageButton moreButton;

    @NonNull
    public final LinearLayout panelLayout;

    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final StrokedTextView strokeText;


    /**
     * Arguments must follow this parameter order, not the field order: menuButton comes first and
     * footerPanel last. Five parameters share the StyledImageButton type, so passing them in the
     * wrong positions compiles without error but attaches handlers to the wrong buttons.
     */
    protected ColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledImageButton menuButton
        , RelativeLayout rowLayout
        , LinearLayout leftLayout
        , StyledImageButton moreButton
        , ColorBar colorBar
        , StyledImageButton actionButton
        , StyledImageView iconView
        , StyledImageButton closeButton
        , StrokedTextView strokeText
        , LinearLayout panelLayout
        , StyledImageButton infoButton
        , ImageView badgeImage
        , CardView badgeCard
        , LinearLayout footerPanel
    ) {
        // The base class gets the component, root and local field count before the view fields are
        // filled in.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.badgeCard = badgeCard;
        this.badgeImage = badgeImage;
        this.closeButton = closeButton;
        this.colorBar = colorBar;
        this.footerPanel = footerPanel;
        this.iconView = iconView;
        this.infoButton = infoButton;
        this.leftLayout = leftLayout;
        this.menuButton = menuButton;
        this.moreButton = moreButton;
        this.panelLayout = panelLayout;
        this.rowLayout = rowLayout;
        this.strokeText = strokeText;
    }

}
