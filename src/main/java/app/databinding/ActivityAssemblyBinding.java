/*
 * Holds, as final fields, the views of the assembly layout that have an id, plus the binding of
 * the included navigation list. All of them are resolved once, when the subclass calls the
 * constructor. No binding variables are declared here, so callers reach each view directly through
 * its field. ActivityAssemblyBindingImpl supplies the concrete views in the same order as the
 * constructor parameters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_assembly.xml: its views by id and the included navigation list.
 */
public abstract class ActivityAssemblyBinding extends ViewDataBinding {
    /**
     * Root of the layout, filled from slot 0; the subclass clears its tag after construction.
     */
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout;
    /**
     * This is not a view but the binding of the included nav_list layout, in slot 1. Its pending
     * and executed bindings travel with this binding's.
     */
    @NonNull
    public final app.databinding.NavListBinding navigation;
    /**
     * From here on the fields follow the id table order, one view each, in slots 2 to 46.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * name, partNumber and amount are the app's ToggleLabelView in slots 3 to 5, typed so that
     * callers can use that view's own methods without a cast.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView name;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView partNumber;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView amount;
    /**
     * variantLabel and the kit, parent and source-kit rows, each a LinearLayout paired with
     * TextViews, fill slots 6 to 13.
     */
    @NonNull
    public final android.widget.TextView variantLabel;
    @NonNull
    public final android.widget.LinearLayout kitRow;
    @NonNull
    public final android.widget.TextView kitLabel;
    @NonNull
    public final android.widget.TextView kitName;
    @NonNull
    public final android.widget.LinearLayout parentRow;
    @NonNull
    public final android.widget.TextView parentName;
    @NonNull
    public final android.widget.LinearLayout sourceKitRow;
    @NonNull
    public final android.widget.TextView sourceKitName;
    /**
     * Header row and add button for tags are in slots 14 and 15; tags itself is the app's
     * FilterView in slot 16.
     */
    @NonNull
    public final android.widget.LinearLayout tagsHeader;
    @NonNull
    public final android.widget.ImageButton addTagButton;
    @NonNull
    public final de.garbelio.trackmytime.view.FilterView tags;
    /**
     * The photo section is in slots 17 to 20: a layout, its button, a HorizontalScrollView and the
     * LinearLayout imagePreview.
     */
    @NonNull
    public final android.widget.LinearLayout photosLayout;
    @NonNull
    public final android.widget.ImageButton photosButton;
    @NonNull
    public final android.widget.HorizontalScrollView imageWrapper;
    @NonNull
    public final android.widget.LinearLayout imagePreview;
    /**
     * The comment section is in slots 21 to 23. commentsContainer is a RecyclerView, so it takes a
     * RecyclerView adapter rather than one for a plain ViewGroup.
     */
    @NonNull
    public final android.widget.LinearLayout commentsLayout;
    @NonNull
    public final android.widget.ImageButton commentsButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commentsContainer;
    /**
     * Three buttons for locating and for showing or hiding titles, in slots 24 to 26.
     */
    @NonNull
    public final android.widget.ImageButton locateButton;
    @NonNull
    public final android.widget.ImageButton showTitlesButton;
    @NonNull
    public final android.widget.ImageButton hideTitlesButton;
    /**
     * Bits, assemblies and variants repeat one pattern of six fields: a header row, an all button,
     * an add button, column minus and plus buttons, and a RecyclerView. They sit in slots 27 to
     * 32, 33 to 38 and 39 to 44.
     */
    @NonNull
    public final android.widget.LinearLayout bitsHeader;
    @NonNull
    public final android.widget.ImageButton allBitsButton;
    @NonNull
    public final android.widget.ImageButton addBitsButton;
    @NonNull
    public final android.widget.ImageButton bitsColumnsMinus;
    @NonNull
    public final android.widget.ImageButton bitsColumnsPlus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bitsWrapper;
    @NonNull
    public final android.widget.LinearLayout assembliesHeader;
    @NonNull
    public final android.widget.ImageButton allAssembliesButton;
    @NonNull
    public final android.widget.ImageButton addAssemblyButton;
    @NonNull
    public final android.widget.ImageButton assembliesColumnsMinus;
    @NonNull
    public final android.widget.ImageButton assembliesColumnsPlus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView assembliesWrapper;
    @NonNull
    public final android.widget.LinearLayout variantsHeader;
    @NonNull
    public final android.widget.ImageButton allVariantsButton;
    @NonNull
    public final android.widget.ImageButton addVariantButton;
    @NonNull
    public final android.widget.ImageButton variantsColumnsMinus;
    @NonNull
    public final android.widget.ImageButton variantsColumnsPlus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView variantsWrapper;
    /**
     * The last two slots, 45 and 46, hold a FrameLayout and the app's ImageViewer.
     */
    @NonNull
    public final android.widget.FrameLayout imageContainer;
    @NonNull
    public final de.garbelio.trackmytime.view.ImageViewer expandedImageView;

    /**
     * The parameters come in the same order as the fields and as the slots the subclass reads, so
     * the subclass passes one cast slot per parameter. Several share a type, such as the three
     * ToggleLabelViews and the many ImageButtons, so an argument in the wrong place would still
     * compile and put the wrong view in a field.
     */
    protected ActivityAssemblyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout appDrawerLayout
        , app.databinding.NavListBinding navigation
        , androidx.core.widget.NestedScrollView scrollView
        , de.garbelio.trackmytime.view.ToggleLabelView name
        , de.garbelio.trackmytime.view.ToggleLabelView partNumber
        , de.garbelio.trackmytime.view.ToggleLabelView amount
        , android.widget.TextView variantLabel
        , android.widget.LinearLayout kitRow
        , android.widget.TextView kitLabel
        , android.widget.TextView kitName
        , android.widget.LinearLayout parentRow
        , android.widget.TextView parentName
        , android.widget.LinearLayout sourceKitRow
        , android.widget.TextView sourceKitName
        , android.widget.LinearLayout tagsHeader
        , android.widget.ImageButton addTagButton
        , de.garbelio.trackmytime.view.FilterView tags
        , android.widget.LinearLayout photosLayout
        , android.widget.ImageButton photosButton
        , android.widget.HorizontalScrollView imageWrapper
        , android.widget.LinearLayout imagePreview
        , android.widget.LinearLayout commentsLayout
        , android.widget.ImageButton commentsButton
        , androidx.recyclerview.widget.RecyclerView commentsContainer
        , android.widget.ImageButton locateButton
        , android.widget.ImageButton showTitlesButton
        , android.widget.ImageButton hideTitlesButton
        , android.widget.LinearLayout bitsHeader
        , android.widget.ImageButton allBitsButton
        , android.widget.ImageButton addBitsButton
        , android.widget.ImageButton bitsColumnsMinus
        , android.widget.ImageButton bitsColumnsPlus
        , androidx.recyclerview.widget.RecyclerView bitsWrapper
        , android.widget.LinearLayout assembliesHeader
        , android.widget.ImageButton allAssembliesButton
        , android.widget.ImageButton addAssemblyButton
        , android.widget.ImageButton assembliesColumnsMinus
        , android.widget.ImageButton assembliesColumnsPlus
        , androidx.recyclerview.widget.RecyclerView assembliesWrapper
        , android.widget.LinearLayout variantsHeader
        , android.widget.ImageButton allVariantsButton
        , android.widget.ImageButton addVariantButton
        , android.widget.ImageButton variantsColumnsMinus
        , android.widget.ImageButton variantsColumnsPlus
        , androidx.recyclerview.widget.RecyclerView variantsWrapper
        , android.widget.FrameLayout imageContainer
        , de.garbelio.trackmytime.view.ImageViewer expandedImageView
    ) {
        // ViewDataBinding needs the component, the root and the count of observed local fields
        // first; the assignments below only store views.
        super(_bindingComponent, _root, _localFieldCount);
        this.appDrawerLayout = appDrawerLayout;
        this.navigation = navigation;
        this.scrollView = scrollView;
        this.name = name;
        this.partNumber = partNumber;
        this.amount = amount;
        this.variantLabel = variantLabel;
        this.kitRow = kitRow;
        this.kitLabel = kitLabel;
        this.kitName = kitName;
        this.parentRow = parentRow;
        this.parentName = parentName;
        this.sourceKitRow = sourceKitRow;
        this.sourceKitName = sourceKitName;
        this.tagsHeader = tagsHeader;
        this.addTagButton = addTagButton;
        this.tags = tags;
        this.photosLayout = photosLayout;
        this.photosButton = photosButton;
        this.imageWrapper = imageWrapper;
        this.imagePreview = imagePreview;
        this.commentsLayout = commentsLayout;
        this.commentsButton = commentsButton;
        this.commentsContainer = commentsContainer;
        this.locateButton = locateButton;
        this.showTitlesButton = showTitlesButton;
        this.hideTitlesButton = hideTitlesButton;
        this.bitsHeader = bitsHeader;
        this.allBitsButton = allBitsButton;
        this.addBitsButton = addBitsButton;
        this.bitsColumnsMinus = bitsColumnsMinus;
        this.bitsColumnsPlus = bitsColumnsPlus;
        this.bitsWrapper = bitsWrapper;
        this.assembliesHeader = assembliesHeader;
        this.allAssembliesButton = allAssembliesButton;
        this.addAssemblyButton = addAssemblyButton;
        this.assembliesColumnsMinus = assembliesColumnsMinus;
        this.assembliesColumnsPlus = assembliesColumnsPlus;
        this.assembliesWrapper = assembliesWrapper;
        this.variantsHeader = variantsHeader;
        this.allVariantsButton = allVariantsButton;
        this.addVariantButton = addVariantButton;
        this.variantsColumnsMinus = variantsColumnsMinus;
        this.variantsColumnsPlus = variantsColumnsPlus;
        this.variantsWrapper = variantsWrapper;
        this.imageContainer = imageContainer;
        this.expandedImageView = expandedImageView;
    }
}
