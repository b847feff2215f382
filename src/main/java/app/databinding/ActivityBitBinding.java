/*
 * Declares typed handles for the views of the activity_bit layout. Each view with an id becomes a
 * public final field of its widget class, and the included nav list is kept as a nested
 * NavListBinding rather than a plain view. The type declares no data variables and adds no
 * behaviour of its own. ActivityBitBindingImpl walks the inflated tree into an array and passes
 * the slots to the constructor in the same order as these fields. Each field is assigned once, so
 * it stays tied to the view inflated along with this binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_bit.xml: its views by id and the included navigation list.
 */
public abstract class ActivityBitBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout;
    /**
     * Nested binding for the included nav list; its views are reached through this object. Its
     * pending bindings run inside ActivityBitBindingImpl.executeBindings.
     */
    @NonNull
    public final app.databinding.NavListBinding navInclude;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView name;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView partNumber;
    @NonNull
    public final android.widget.LinearLayout refRow;
    @NonNull
    public final android.widget.TextView refName;
    @NonNull
    public final android.widget.ImageButton openRefButton;
    @NonNull
    public final android.widget.TextView kitLink;
    @NonNull
    public final android.widget.LinearLayout kitsRow;
    @NonNull
    public final android.widget.TextView kitsText;
    @NonNull
    public final android.widget.TextView kitName;
    @NonNull
    public final android.widget.LinearLayout planRow;
    @NonNull
    public final de.garbelio.trackmytime.view.GridCardView amountCard;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView amount;
    @NonNull
    public final de.garbelio.trackmytime.view.GridCardView refAmountCard;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView refAmount;
    @NonNull
    public final de.garbelio.trackmytime.view.GridCardView ownedAmountCard;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView ownedAmount;
    @NonNull
    public final de.garbelio.trackmytime.view.GridCardView totalAmountCard;
    /**
     * Unlike name, partNumber, amount, refAmount and ownedAmount, which are ToggleLabelView,
     * totalAmount is a plain TextView.
     */
    @NonNull
    public final android.widget.TextView totalAmount;
    @NonNull
    public final android.widget.ImageButton editTagsButton;
    @NonNull
    public final de.garbelio.trackmytime.view.FilterView filterView;
    @NonNull
    public final android.widget.ImageButton locateButton;
    @NonNull
    public final android.widget.ImageButton photosButton;
    @NonNull
    public final android.widget.HorizontalScrollView imageWrapper;
    @NonNull
    public final android.widget.LinearLayout imagePreview;
    @NonNull
    public final android.widget.ImageButton commentsButton;
    /**
     * A RecyclerView shows nothing until a layout manager and adapter are set, and this binding
     * sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commentsContainer;
    @NonNull
    public final android.widget.FrameLayout imageContainer;
    /**
     * expandedImageView uses the custom ImageViewer type and is a separate field from its
     * neighbour imageContainer. Neither one is wired by the binding.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.ImageViewer expandedImageView;

    /**
     * Parameters arrive in the Impl's slot order. name and partNumber share the ToggleLabelView
     * type, so swapping them at either end compiles and runs but binds each field to the other
     * view.
     */
    protected ActivityBitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout appDrawerLayout
        , app.databinding.NavListBinding navInclude
        , de.garbelio.trackmytime.view.ToggleLabelView name
        , de.garbelio.trackmytime.view.ToggleLabelView partNumber
        , android.widget.LinearLayout refRow
        , android.widget.TextView refName
        , android.widget.ImageButton openRefButton
        , android.widget.TextView kitLink
        , android.widget.LinearLayout kitsRow
        , android.widget.TextView kitsText
        , android.widget.TextView kitName
        , android.widget.LinearLayout planRow
        , de.garbelio.trackmytime.view.GridCardView amountCard
        , de.garbelio.trackmytime.view.ToggleLabelView amount
        , de.garbelio.trackmytime.view.GridCardView refAmountCard
        , de.garbelio.trackmytime.view.ToggleLabelView refAmount
        , de.garbelio.trackmytime.view.GridCardView ownedAmountCard
        , de.garbelio.trackmytime.view.ToggleLabelView ownedAmount
        , de.garbelio.trackmytime.view.GridCardView totalAmountCard
        , android.widget.TextView totalAmount
        , android.widget.ImageButton editTagsButton
        , de.garbelio.trackmytime.view.FilterView filterView
        , android.widget.ImageButton locateButton
        , android.widget.ImageButton photosButton
        , android.widget.HorizontalScrollView imageWrapper
        , android.widget.LinearLayout imagePreview
        , android.widget.ImageButton commentsButton
        , androidx.recyclerview.widget.RecyclerView commentsContainer
        , android.widget.FrameLayout imageContainer
        , de.garbelio.trackmytime.view.ImageViewer expandedImageView
    ) {
        // ViewDataBinding sizes its table of observed fields from _localFieldCount.
        // ActivityBitBindingImpl passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignments with no null or type checks, so each argument must already be the
        // right view. The Impl's casts are what ensure this.
        this.appDrawerLayout = appDrawerLayout;
        this.navInclude = navInclude;
        this.name = name;
        this.partNumber = partNumber;
        this.refRow = refRow;
        this.refName = refName;
        this.openRefButton = openRefButton;
        this.kitLink = kitLink;
        this.kitsRow = kitsRow;
        this.kitsText = kitsText;
        this.kitName = kitName;
        this.planRow = planRow;
        this.amountCard = amountCard;
        this.amount = amount;
        this.refAmountCard = refAmountCard;
        this.refAmount = refAmount;
        this.ownedAmountCard = ownedAmountCard;
        this.ownedAmount = ownedAmount;
        this.totalAmountCard = totalAmountCard;
        this.totalAmount = totalAmount;
        this.editTagsButton = editTagsButton;
        this.filterView = filterView;
        this.locateButton = locateButton;
        this.photosButton = photosButton;
        this.imageWrapper = imageWrapper;
        this.imagePreview = imagePreview;
        this.commentsButton = commentsButton;
        this.commentsContainer = commentsContainer;
        this.imageContainer = imageContainer;
        this.expandedImageView = expandedImageView;
    }
}
