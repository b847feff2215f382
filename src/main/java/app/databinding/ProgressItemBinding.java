/*
 * Holds public final references to the 23 views of a progress row, among them text views, image
 * buttons, two AccentView markers, a SimpleProgressBar and a CardView. A subclass supplies the
 * views through the protected constructor. That constructor lets ViewDataBinding set itself up
 * with the component, root and local field count, then stores each view exactly once. Code
 * elsewhere then reaches any part of the row through its field, without an id lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.garbelio.trackmytime.view.SimpleProgressBar;
import de.garbelio.trackmytime.view.style.AccentView;
import de.garbelio.trackmytime.view.style.BufferedTextView;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

/**
 * Declared abstract, so instances exist only through a subclass, and that subclass's super call
 * decides which inflated view lands in each field.
 */
public abstract class ProgressItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final StyledImageButton addButton;
    public final LinearLayout rowLayout;
    /**
     * collapseView and topDivider are typed as plain View, so the layout may use any view class at
     * those positions, while callers see only View methods unless they cast.
     */
    public final View collapseView;
    public final StyledImageButton secondaryButton;
    public final FrameLayout frameLayout;
    public final TextView dueDate;
    public final LinearLayout buttonLayout;
    public final SimpleProgressBar workloadProgress;
    public final StyledImageButton expandView;
    public final LinearLayout foregroundViewGroup;
    public final AccentView markedIndicator;
    public final View topDivider;
    public final TextView nameView;
    public final LinearLayout paintDotArea;
    public final StyledTextView indentView;
    public final ImageButton pauseButton;
    public final StyledImageButton playButton;
    public final RelativeLayout previewContainer;
    public final ImageView previewImage;
    public final CardView cardView;
    public final TextView subtitleView;
    public final BufferedTextView timeView;
    public final AccentView badgeAccent;


    /**
     * Subclass super calls must pass views in this parameter order. Swapping two same-typed
     * arguments, for example nameView and subtitleView, compiles but binds the wrong views.
     */
    protected ProgressItemBinding(Object bindingComponent, View root, int localFieldCount
        , StyledImageButton addButton
        , LinearLayout rowLayout
        , View collapseView
        , StyledImageButton secondaryButton
        , FrameLayout frameLayout
        , TextView dueDate
        , LinearLayout buttonLayout
        , SimpleProgressBar workloadProgress
        , StyledImageButton expandView
        , LinearLayout foregroundViewGroup
        , AccentView markedIndicator
        , View topDivider
        , TextView nameView
        , LinearLayout paintDotArea
        , StyledTextView indentView
        , ImageButton pauseButton
        , StyledImageButton playButton
        , RelativeLayout previewContainer
        , ImageView previewImage
        , CardView cardView
        , TextView subtitleView
        , BufferedTextView timeView
        , AccentView badgeAccent
        ) {
        // Java requires the ViewDataBinding constructor to run before any field is set. Every
        // field below is final and assigned once, so none can later be pointed at another view,
        // and a null argument leaves that field null for good.
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.rowLayout = rowLayout;
        this.collapseView = collapseView;
        this.secondaryButton = secondaryButton;
        this.frameLayout = frameLayout;
        this.dueDate = dueDate;
        this.buttonLayout = buttonLayout;
        this.workloadProgress = workloadProgress;
        this.expandView = expandView;
        this.foregroundViewGroup = foregroundViewGroup;
        this.markedIndicator = markedIndicator;
        this.topDivider = topDivider;
        this.nameView = nameView;
        this.paintDotArea = paintDotArea;
        this.indentView = indentView;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.previewContainer = previewContainer;
        this.previewImage = previewImage;
        this.cardView = cardView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.badgeAccent = badgeAccent;
    }

}
