/*
 * Exposes the views of one assembly item as final, typed fields, set once by a subclass that maps
 * and casts them. By name they form groups: a root layout with a background view and a gallery, a
 * title group with an icon, sub and add buttons around an amount text, and three button layouts,
 * each with its own background view and count text. Unlike the other shown bindings, the first
 * field receives the layout's root itself, not a view found by id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_assembly.xml: its views by id and the included navigation list.
 */
public abstract class ItemAssemblyBinding extends ViewDataBinding {
    /**
     * Holds the root view: the subclass passes slot 0 here.
     */
    @NonNull
    public final android.widget.RelativeLayout itemLayout;
    @NonNull
    public final android.view.View backgroundView;
    @NonNull
    public final de.garbelio.trackmytime.view.items.GalleryGroupItem gallery;
    @NonNull
    public final android.widget.LinearLayout titleGroup;
    @NonNull
    public final android.widget.ImageView builtIcon;
    @NonNull
    public final android.widget.LinearLayout amountControls;
    /**
     * subButton, amountText and addButton come from slots 6, 7 and 8, in that order.
     */
    @NonNull
    public final android.widget.ImageButton subButton;
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.ImageButton addButton;
    /**
     * The three button groups (bits, assemblies, variants) each take three consecutive slots: the
     * layout, its background and its count text, from 9 to 17.
     */
    @NonNull
    public final android.widget.LinearLayout bitsButton;
    @NonNull
    public final android.view.View bitsBackground;
    @NonNull
    public final android.widget.TextView bitsCountText;
    @NonNull
    public final android.widget.LinearLayout assembliesButton;
    @NonNull
    public final android.view.View assembliesBackground;
    @NonNull
    public final android.widget.TextView assembliesCountText;
    @NonNull
    public final android.widget.LinearLayout variantsButton;
    @NonNull
    public final android.view.View variantsBackground;
    @NonNull
    public final android.widget.TextView variantsCountText;

    protected ItemAssemblyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout itemLayout
        , android.view.View backgroundView
        , de.garbelio.trackmytime.view.items.GalleryGroupItem gallery
        , android.widget.LinearLayout titleGroup
        , android.widget.ImageView builtIcon
        , android.widget.LinearLayout amountControls
        , android.widget.ImageButton subButton
        , android.widget.TextView amountText
        , android.widget.ImageButton addButton
        , android.widget.LinearLayout bitsButton
        , android.view.View bitsBackground
        , android.widget.TextView bitsCountText
        , android.widget.LinearLayout assembliesButton
        , android.view.View assembliesBackground
        , android.widget.TextView assembliesCountText
        , android.widget.LinearLayout variantsButton
        , android.view.View variantsBackground
        , android.widget.TextView variantsCountText
    ) {
        // _localFieldCount is 0 in the shown subclass, since no observable fields are watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.backgroundView = backgroundView;
        this.gallery = gallery;
        this.titleGroup = titleGroup;
        this.builtIcon = builtIcon;
        this.amountControls = amountControls;
        this.subButton = subButton;
        this.amountText = amountText;
        this.addButton = addButton;
        this.bitsButton = bitsButton;
        this.bitsBackground = bitsBackground;
        this.bitsCountText = bitsCountText;
        this.assembliesButton = assembliesButton;
        this.assembliesBackground = assembliesBackground;
        this.assembliesCountText = assembliesCountText;
        this.variantsButton = variantsButton;
        this.variantsBackground = variantsBackground;
        this.variantsCountText = variantsCountText;
    }
}
