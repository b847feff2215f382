package dialogs

import android.view.View
import app.dialogs.PaletteDialogFragment
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.common.Paint

/**
 * The paint picker of app.dialogs.PaletteDialogFragment under the names PaintSetsActivity calls:
 * paints like a ref, picked by a tap, with the owned and wished-for paints marked.
 */
class SimilarPaintsDialog<T : Paint> : PaletteDialogFragment<T>() {
    private var showAll = false

    fun setOnItemClicked(listener: (View?, T) -> Unit) = setOnPaintClickListener(listener)

    fun setInventory(items: List<InventoryItem>?) = setOwnedProducts(items)

    fun setWishlist(items: List<InventoryItem>?) = setWishlistProducts(items)

    /** Lists every paint (widest tolerances), nearest colours first, instead of the close ones only. */
    fun setShowAll(showAll: Boolean) {
        this.showAll = showAll
    }

    override fun setupViews() {
        super.setupViews()
        if (showAll) getPaintAdapter()?.setTolerances(180f, 1f, 1f, false)
    }
}
