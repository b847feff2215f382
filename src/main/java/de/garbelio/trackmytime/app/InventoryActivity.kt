/*
 * Sets up the shared paint-inventory screen for the inventory holder, with the picker turned on
 * and the wishlist read from the repository's stash. Title, subtitle and empty-state strings are
 * read from resources on first use and serve as the store key, list-mode key and title text.
 * Removing a product adds a ref to the stash, saves it in the background, rebuilds the grouped
 * list and redraws inside a coroutine. Selecting a product adds it through the repository and
 * refreshes the wishlist. Both paths end with a toast.
 */
package de.garbelio.trackmytime.app

import app.cleanup.PaletteRepository
import app.cleanup.InventoryHolder
import app.ui.ContextHelper
import app.cleanup.AppScope
import listeners.AnyItemClickListener as ItemClickListener
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.ToastUtils
import kotlinx.coroutines.launch

class InventoryActivity: PaintInventoryActivity() {
    override val paletteProvider = InventoryHolder.INVENTORY

    override fun isPickerEnabled() = true

    /** Paints on the wishlist */
    override fun getWishlistPaints(): MutableList<InventoryItem> =
        PaletteRepository.instance.getOrCreateStash().items

    override val titleRes = R.string.title_inventory

    override val storeKey: String
        get() = titleString

    override val showAsListKey: String
        get() = subtitleString

    /**
     * Lazy delays getString until first access, when the activity can already reach its resources.
     */
    private val titleString by lazy { loadTitle() }

    private val subtitleString by lazy { loadSubtitle() }

    private val emptyMessage by lazy { loadEmptyMessage() }

    private fun loadEmptyMessage(): String {
        return getString(R.string.msg_oh_add_your_paints)
    }

    private fun loadTitle(): String {
        return getString(R.string.title_wanted_paints)
    }
    private fun loadSubtitle(): String {
        return getString(R.string.msg_default_inventory_name)
    }

    override val titleText: String
        get() = emptyMessage

    var selectProductHandler: ItemClickListener? = null
    var removeProductHandler: ItemClickListener? = null
    var popupHandler: ItemClickListener? = null
    var items: List<Product>? = null

    /** Adds the product to the stash, stores it and refreshes the lists */
    override fun removeProduct(item: Product) {
        // If stash is null nothing is added, and the rebuilt list below falls back to empty.
        stash?.addRefs(listOf(PaletteRef(item)), 1)
        // Saving runs on the app scope without being awaited, so the display is rebuilt from the
        // in-memory stash.
        AppScope.launch { RealmStorage.store(stash)}
        displayedItems = PaintInventoryActivity.buildGroupedList(stash?.items ?: emptyList(), isUseGroups)
        binding.inventoryView.wishlistPaints = PaletteRepository.instance.getOrCreateStash().items

        // In project mode, projects are reloaded before the items reach the view; onDataChanged
        // runs last.
        launch {
            showLoading(true, true)
            if (isProjectMode) {
                loadProjects()
            }
            binding.inventoryView.setItems(
                displayedItems,
                collapsedGroups)
            onDataChanged()
        }

        ToastUtils.showToastRes(R.string.paint_removed, ContextHelper.getContext(this), 1)
    }

    /** Passes the product to the wishlist repository and refreshes the wishlist */
    override fun selectProduct(item: Product) {
        val repository = PaletteRepository.instance
        repository.addProduct(item, 0)
        binding.inventoryView.wishlistPaints = repository.getOrCreateStash().items
        // After the wishlist list is swapped, the adapters are refreshed so they show it.
        binding.inventoryView.refreshAdapters()
        ToastUtils.showToastRes(R.string.paint_added, ContextHelper.getContext(this), 1)
    }

}
