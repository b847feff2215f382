/*
 * Gives code direct, typed references to the sixteen views of a card layout, and adds no bound
 * variables or rebinding of its own. Being abstract, it gets its views only from a subclass
 * through the protected constructor. That constructor first hands the binding component, root and
 * local field count to ViewDataBinding, then stores each view once in its public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class CardBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout cardContainer;
    @NonNull
    public final StyledImageButton expandView;
    @NonNull
    public final ColorProgressBar colorPreview;
    @NonNull
    public final LinearLayout foregroundViewGroup;
    @NonNull
    public final FrameLayout imageFrame;
    @NonNull
    public final StyledTextView titleText;
    @NonNull
    public final StyledImageButton editButton;
    @NonNull
    public final StyledImageButton collapseView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final StyledTextView linkedProjectsCount;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final LinearLayout stageList;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final StyledTitleTextView title;
    @NonNull
    public final StyledTextView footerText;
    /**
     * Views are matched by position only. expandView, editButton and collapseView are all
     * StyledImageButton, and four parameters are LinearLayout, so a subclass that swaps two of the
     * same type still compiles but puts each view in the wrong field.
     */
    protected CardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout cardContainer
        , StyledImageButton expandView
        , ColorProgressBar colorPreview
        , LinearLayout foregroundViewGroup
        , FrameLayout imageFrame
        , StyledTextView titleText
        , StyledImageButton editButton
        , StyledImageButton collapseView
        , CardView cardView
        , View divider
        , StyledTextView linkedProjectsCount
        , RelativeLayout detailsLayout
        , LinearLayout stageList
        , LinearLayout rightLayout
        , StyledTitleTextView title
        , StyledTextView footerText
    ) {
        // Java runs the base constructor first, so nothing reached from it can see the fields
        // below yet.
        super(_bindingComponent, _root, _localFieldCount);
        // No null check is made: despite @NonNull, a null argument is stored as given, and each
        // final field gets exactly this one assignment.
        this.cardContainer = cardContainer;
        this.expandView = expandView;
        this.colorPreview = colorPreview;
        this.foregroundViewGroup = foregroundViewGroup;
        this.imageFrame = imageFrame;
        this.titleText = titleText;
        this.editButton = editButton;
        this.collapseView = collapseView;
        this.cardView = cardView;
        this.divider = divider;
        this.linkedProjectsCount = linkedProjectsCount;
        this.detailsLayout = detailsLayout;
        this.stageList = stageList;
        this.rightLayout = rightLayout;
        this.title = title;
        this.footerText = footerText;
    }
}
