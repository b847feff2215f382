/*
 * Holds typed references to the nineteen views of a card-style item, so callers can reach each
 * view without looking it up again. A concrete subclass finds the views in an inflated layout and
 * passes them to the protected constructor. The constructor stores each view in a public final
 * field, so the references never change after construction. The class declares no bound variables
 * and adds no binding logic of its own; refresh and tagging behaviour comes from ViewDataBinding
 * and the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.ColorProgressBar;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

/**
 * Abstract because it cannot locate its views itself: the subclass owns the lookup and supplies
 * finished views, while the ViewDataBinding base class keeps the root view, the binding component
 * and the rebind scheduling.
 */
public abstract class CardItemBinding2 extends ViewDataBinding {

    @NonNull
    public final StyledImageButton actionButton2;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final StyledImageButton deleteButton;

    @NonNull
    public final StyledImageButton editButton;

    @NonNull
    public final StyledImageButton expandButton;

    @NonNull
    public final LinearLayout footerPanel;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout innerLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final StyledTextView labelText;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final StyledImageButton menuButton;

    @NonNull
    public final ColorProgressBar progressBar;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final StyledTitleTextView titleText;

    @NonNull
    public final StyledTextView valueText;


    /**
     * The parameter order differs from the field order: after the three base arguments come
     * actionButton2, headerLayout, contentLayout, leftPanel and so on. A subclass passing views by
     * position must follow this list exactly. The five StyledImageButton parameters share a type,
     * so swapping two of them still compiles but wires the wrong button.
     */
    protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , StyledImageButton actionButton2
        , RelativeLayout headerLayout
        , LinearLayout contentLayout
        , LinearLayout leftPanel
        , StyledImageButton deleteButton
        , ColorProgressBar progressBar
        , FrameLayout progressFrame
        , StyledTextView labelText
        , StyledImageButton editButton
        , StyledImageButton expandButton
        , RelativeLayout innerLayout
        , View dividerView
        , StyledTextView valueText
        , ImageView iconImage
        , CardView cardView
        , LinearLayout footerPanel
        , StyledImageButton menuButton
        , LinearLayout rightPanel
        , StyledTitleTextView titleText
    ) {
        // The base constructor must run before any field is assigned; it records the component,
        // the root view and how many observable local fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton2 = actionButton2;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.expandButton = expandButton;
        this.footerPanel = footerPanel;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.innerLayout = innerLayout;
        this.dividerView = dividerView;
        this.labelText = labelText;
        this.leftPanel = leftPanel;
        this.menuButton = menuButton;
        this.progressBar = progressBar;
        this.progressFrame = progressFrame;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.valueText = valueText;
    }

}
