/*
 * Exposes each view with an id in the activity_kit layout as a public final field of its widget
 * type. The included nav list is kept as a nested NavListBinding named navigation. The type holds
 * no data variables and no behaviour. ActivityKitBindingImpl fills a 44-slot array from the
 * inflated tree and hands the slots to this constructor in field order. The bits, assemblies and
 * variants controls repeat one pattern: a toggle button, an add button, column minus and plus
 * buttons, and a RecyclerView. The binding wires none of them, so listeners, adapters and layout
 * managers are set by callers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_kit.xml: its views by id and the included navigation list.
 */
public abstract class ActivityKitBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout appDrawerLayout;
    /**
     * The include's binding is called navigation here but navInclude in ActivityBitBinding, so
     * shared code cannot reach both through one field name.
     */
    @NonNull
    public final app.databinding.NavListBinding navigation;
    /**
     * NestedScrollView is the AndroidX scroll container that supports nested scrolling with
     * children such as the RecyclerViews below.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView name;
    /**
     * The FilterView is named tags here, whereas ActivityBitBinding calls its FilterView
     * filterView.
     */
    @NonNull
    public final de.garbelio.trackmytime.view.FilterView tags;
    @NonNull
    public final android.widget.ImageButton editTagsButton;
    @NonNull
    public final android.widget.ImageButton expandButton;
    @NonNull
    public final android.widget.ImageButton collapseButton;
    /**
     * expandButton, collapseButton and expandedDetails are independent fields. The binding keeps
     * no expanded state, so showing one button, hiding the other and toggling the details are left
     * to callers.
     */
    @NonNull
    public final android.widget.LinearLayout expandedDetails;
    @NonNull
    public final android.widget.LinearLayout kitDetailsRow;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView manufacturer;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView releaseYear;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView sculptors;
    @NonNull
    public final android.widget.LinearLayout kitExtrasRow;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView amount;
    @NonNull
    public final de.garbelio.trackmytime.view.ToggleLabelView instructions;
    /**
     * incompleteLabel is a TextView separate from incompleteCheckbox, so the checked state is read
     * only through the CheckBox.
     */
    @NonNull
    public final android.widget.TextView incompleteLabel;
    @NonNull
    public final android.widget.CheckBox incompleteCheckbox;
    @NonNull
    public final android.widget.TextView lastUpdated;
    @NonNull
    public final android.widget.ImageButton photosButton;
    @NonNull
    public final android.widget.HorizontalScrollView imageWrapper;
    @NonNull
    public final android.widget.LinearLayout imagePreview;
    @NonNull
    public final android.widget.ImageButton commentsButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commentsContainer;
    @NonNull
    public final android.widget.ImageButton locatorButton;
    @NonNull
    public final android.widget.ImageButton showTitlesButton;
    @NonNull
    public final android.widget.ImageButton hideTitlesButton;
    /**
     * Start of the bits group: bitsButton, addBitsButton, bitColumnsMinus, bitColumnsPlus and
     * bitsWrapper. The assemblies and variants groups below repeat this shape with their own
     * fields.
     */
    @NonNull
    public final android.widget.ImageButton bitsButton;
    @NonNull
    public final android.widget.ImageButton addBitsButton;
    @NonNull
    public final android.widget.ImageButton bitColumnsMinus;
    @NonNull
    public final android.widget.ImageButton bitColumnsPlus;
    /**
     * Like assembliesWrapper, variantsWrapper and commentsContainer, this RecyclerView shows
     * nothing until a layout manager and adapter are set, and the binding sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bitsWrapper;
    @NonNull
    public final android.widget.ImageButton assembliesButton;
    @NonNull
    public final android.widget.ImageButton addAssemblyButton;
    @NonNull
    public final android.widget.ImageButton assemblyColumnsMinus;
    @NonNull
    public final android.widget.ImageButton assemblyColumnsPlus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView assembliesWrapper;
    @NonNull
    public final android.widget.ImageButton variantsButton;
    @NonNull
    public final android.widget.ImageButton addVariantButton;
    @NonNull
    public final android.widget.ImageButton variantColumnsMinus;
    @NonNull
    public final android.widget.ImageButton variantColumnsPlus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView variantsWrapper;
    /**
     * imageContainer and expandedImageView fill the last two slots of the Impl's array, 42 and 43.
     */
    @NonNull
    public final android.widget.FrameLayout imageContainer;
    @NonNull
    public final de.garbelio.trackmytime.view.ImageViewer expandedImageView;

    /**
     * Parameters follow the Impl's slot order. The three list groups alone hold twelve
     * ImageButtons, so reordering any two of them compiles and runs but binds each field to the
     * other view.
     */
    protected ActivityKitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout appDrawerLayout
        , app.databinding.NavListBinding navigation
        , androidx.core.widget.NestedScrollView scrollView
        , de.garbelio.trackmytime.view.ToggleLabelView name
        , de.garbelio.trackmytime.view.FilterView tags
        , android.widget.ImageButton editTagsButton
        , android.widget.ImageButton expandButton
        , android.widget.ImageButton collapseButton
        , android.widget.LinearLayout expandedDetails
        , android.widget.LinearLayout kitDetailsRow
        , de.garbelio.trackmytime.view.ToggleLabelView manufacturer
        , de.garbelio.trackmytime.view.ToggleLabelView releaseYear
        , de.garbelio.trackmytime.view.ToggleLabelView sculptors
        , android.widget.LinearLayout kitExtrasRow
        , de.garbelio.trackmytime.view.ToggleLabelView amount
        , de.garbelio.trackmytime.view.ToggleLabelView instructions
        , android.widget.TextView incompleteLabel
        , android.widget.CheckBox incompleteCheckbox
        , android.widget.TextView lastUpdated
        , android.widget.ImageButton photosButton
        , android.widget.HorizontalScrollView imageWrapper
        , android.widget.LinearLayout imagePreview
        , android.widget.ImageButton commentsButton
        , androidx.recyclerview.widget.RecyclerView commentsContainer
        , android.widget.ImageButton locatorButton
        , android.widget.ImageButton showTitlesButton
        , android.widget.ImageButton hideTitlesButton
        , android.widget.ImageButton bitsButton
        , android.widget.ImageButton addBitsButton
        , android.widget.ImageButton bitColumnsMinus
        , android.widget.ImageButton bitColumnsPlus
        , androidx.recyclerview.widget.RecyclerView bitsWrapper
        , android.widget.ImageButton assembliesButton
        , android.widget.ImageButton addAssemblyButton
        , android.widget.ImageButton assemblyColumnsMinus
        , android.widget.ImageButton assemblyColumnsPlus
        , androidx.recyclerview.widget.RecyclerView assembliesWrapper
        , android.widget.ImageButton variantsButton
        , android.widget.ImageButton addVariantButton
        , android.widget.ImageButton variantColumnsMinus
        , android.widget.ImageButton variantColumnsPlus
        , androidx.recyclerview.widget.RecyclerView variantsWrapper
        , android.widget.FrameLayout imageContainer
        , de.garbelio.trackmytime.view.ImageViewer expandedImageView
    ) {
        // ViewDataBinding receives the three framework arguments and sizes its table of observed
        // fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is stored once with no checks, so correctness rests on the Impl's casts.
        this.appDrawerLayout = appDrawerLayout;
        this.navigation = navigation;
        this.scrollView = scrollView;
        this.name = name;
        this.tags = tags;
        this.editTagsButton = editTagsButton;
        this.expandButton = expandButton;
        this.collapseButton = collapseButton;
        this.expandedDetails = expandedDetails;
        this.kitDetailsRow = kitDetailsRow;
        this.manufacturer = manufacturer;
        this.releaseYear = releaseYear;
        this.sculptors = sculptors;
        this.kitExtrasRow = kitExtrasRow;
        this.amount = amount;
        this.instructions = instructions;
        this.incompleteLabel = incompleteLabel;
        this.incompleteCheckbox = incompleteCheckbox;
        this.lastUpdated = lastUpdated;
        this.photosButton = photosButton;
        this.imageWrapper = imageWrapper;
        this.imagePreview = imagePreview;
        this.commentsButton = commentsButton;
        this.commentsContainer = commentsContainer;
        this.locatorButton = locatorButton;
        this.showTitlesButton = showTitlesButton;
        this.hideTitlesButton = hideTitlesButton;
        this.bitsButton = bitsButton;
        this.addBitsButton = addBitsButton;
        this.bitColumnsMinus = bitColumnsMinus;
        this.bitColumnsPlus = bitColumnsPlus;
        this.bitsWrapper = bitsWrapper;
        this.assembliesButton = assembliesButton;
        this.addAssemblyButton = addAssemblyButton;
        this.assemblyColumnsMinus = assemblyColumnsMinus;
        this.assemblyColumnsPlus = assemblyColumnsPlus;
        this.assembliesWrapper = assembliesWrapper;
        this.variantsButton = variantsButton;
        this.addVariantButton = addVariantButton;
        this.variantColumnsMinus = variantColumnsMinus;
        this.variantColumnsPlus = variantColumnsPlus;
        this.variantsWrapper = variantsWrapper;
        this.imageContainer = imageContainer;
        this.expandedImageView = expandedImageView;
    }
}
