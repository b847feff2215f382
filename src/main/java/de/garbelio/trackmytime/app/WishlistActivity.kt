/*
 * Runs the wishlist screen on top of the shared paint-inventory activity, supplying its titles,
 * data lists and the three per-item actions the base view asks for. Paints picked from the
 * catalogue or from the palette dialog go into the base class's stash and are saved in the
 * background on AppScope, and then the grouped list is rebuilt and pushed to inventoryView.
 * Marking an item ordered only flips a flag and redraws rows. Moving an item to the inventory
 * removes it from the stash, hands its product or palette entry and its amount to InventoryHolder,
 * and deletes it from storage. Owned markers are always read from stash2, which refreshData loads
 * from InventoryHolder.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.cleanup.ThemeManager
import app.dialogs.PaletteDialogFragment
import app.cleanup.AppScope
import app.util.tag
import app.ui.ContextHelper
import listeners.AnyItemClickListener as ItemClickListener
import app.ui.ThrottledItemClickListener
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.showToastRes
import kotlinx.coroutines.launch

class WishlistActivity : PaintInventoryActivity() {
    /**
     * Read only through getWishlistPaints, which returns a new mutable list built from it, so
     * callers can change the result without changing this field.
     */
    private var tabItems: List<InventoryItem>? = null
    /**
     * The inventory stash as last loaded by refreshData, and the source of the owned markers on
     * wishlist rows.
     */
    private var stash2: Stash? = null
    private var showOwned: Boolean = false

    /**
     * Lazy delays each getString until first access, which comes after the activity has its
     * resources.
     */
    private val titleString by lazy { getString(R.string.wishlist_title) }
    private val subtitleText by lazy { getString(R.string.wishlist_subtitle) }
    private val emptyText by lazy { getString(R.string.wishlist_empty) }
    override val titleRes: Int get() = R.string.tab_wishlist
    override val titleText: String get() = subtitleText
    override val storeKey: String get() = titleString
    override val showAsListKey: String get() = emptyText
    override fun isPickerEnabled(): Boolean = showOwned

    override fun setupViews() {
        super.setupViews()
        // Runs after super, so this text replaces anything the base setup put into titleText.
        binding.titleText.setText(R.string.palette_title)
    }
    override val paletteProvider = PaletteRepository
    /**
     * This is empty until refreshData has run.
     */
    override fun getOwnedPaints(): MutableList<InventoryItem> = stash2?.items ?: ArrayList()

    override fun getWishlistPaints(): MutableList<InventoryItem> = tabItems?.toMutableList() ?: ArrayList()

    /**
     * Only stash2 is reloaded here; tabItems stays as it was, and getWishlistPaints returns an empty list
     * while it is unset.
     */
    override suspend fun refreshData() {
        stash2 = InventoryHolder.getOrCreateStash()
    }

    override fun selectProduct(item: Product) {
        // Adds one unit of the picked product, wrapped as a PaletteRef. If stash is null, nothing
        // is added and the list below is rebuilt from an empty list.
        stash?.addRefs(listOf(PaletteRef(item)), 1)
        // The save is launched on AppScope and not awaited, so the screen updates below do not
        // wait for the write.
        AppScope.launch { RealmStorage.store(stash) }
        displayedItems = buildGroupedList(stash?.items ?: emptyList(), isUseGroups)
        binding.inventoryView.ownedPaints = getOwnedPaints()
        binding.inventoryView.setItems(displayedItems)
        showToastRes(R.string.item_added_to_inventory, ContextHelper.get(this), 1)
    }

    override fun removeProduct(item: Product) {
        // The pickers' add-to-inventory action: one unit of the product goes into the inventory,
        // then the owned markers are refreshed.
        InventoryHolder.addProduct(item, 1)
        // Uses refreshItemViews instead of setItems because the displayed list is unchanged and
        // only the owned markers need redrawing.
        binding.inventoryView.ownedPaints = getOwnedPaints()
        binding.inventoryView.refreshItemViews()
        showToastRes(R.string.message_product_added_to_inventory, ContextHelper.get(this), 1)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(tag(),"result")
    }
    override fun getFindSimilarInInventoryAction(): ItemClickListener = paletteAdapter
    override fun getMarkOrderedAction(): ItemClickListener = orderAdapter
    override fun getMoveToInventoryAction(): ItemClickListener = deleteAdapter

    // ─── Palette "Find Similar" Action ───────────────────────────────────────────

    /** Adapter for the app-palette picker (Find Similar action). */
    private val paletteAdapter: ItemClickListener by lazy { createPaletteAdapter() }

    private fun createPaletteAdapter(): ItemClickListener =
        ThrottledItemClickListener { item -> item as InventoryItem; handlePaletteClick(item) }

    private fun handlePaletteClick(item: InventoryItem) {
        // An item without a palette reference has nothing to compare against, so the click is
        // ignored.
        val paletteRef = item.paletteRef ?: return
        val dialog = PaletteDialogFragment<InventoryItem>()
        // Inventory paints are passed as chosen and the palette stash's paints as disabled. A
        // paint picked in the dialog goes to handleAddItem.
        dialog.setChosenPaints(InventoryHolder.getOrCreateStash().items)
        dialog.setDisabledPaints(PaletteRepository.getPaletteStash().items)
        dialog.setOnPaintChanged(ThrottledItemClickListener { ii -> ii as InventoryItem; handleAddItem(ii) })
        dialog.showFor(this, paletteRef, InventoryHolder.getOrCreateStash().items)
    }

    private fun handleAddItem(ii: InventoryItem) {
        // Follows the selectProduct steps but adds the picked item itself rather than a new
        // one-unit reference.
        stash?.addItem(ii)
        AppScope.launch { RealmStorage.store(stash) }
        displayedItems = buildGroupedList(stash?.items ?: emptyList(), isUseGroups)
        binding.inventoryView.ownedPaints = getOwnedPaints()
        binding.inventoryView.setItems(displayedItems)
        showToastRes(R.string.item_added_to_inventory, this, 0)
    }

    private val orderAdapter by lazy { createOrderAdapter() }

    private fun createOrderAdapter(): ItemClickListener =
        ThrottledItemClickListener { item -> item as InventoryItem; handleToggleOrdered(item) }

    private fun handleToggleOrdered(item: InventoryItem) {
        // Only the item is saved, and the rows are redrawn in place because the set of items does
        // not change.
        item.ordered = !item.ordered
        AppScope.launch { RealmStorage.store(item) }
        binding.inventoryView.ownedPaints = getOwnedPaints()
        binding.inventoryView.refreshItemViews()
    }
    // ─── Delete Action ───────────────────────────────────────────────────────────

    /** Adapter for the move-to-inventory action. */
    private val deleteAdapter: ItemClickListener by lazy { createDeleteAdapter() }

    private fun createDeleteAdapter(): ItemClickListener =
        ThrottledItemClickListener { item -> item as InventoryItem; handleDeleteClick(item) }

    /** Called when user taps “Move to Inventory” (or delete). */
    private fun handleDeleteClick(item: InventoryItem) = confirmRemove(item)

    /** Show confirmation (if comments exist), then remove & sync. */
    private fun confirmRemove(item: InventoryItem) {
        val commit: (Boolean) -> Unit = { copyComment -> removeAndSync(item, copyComment) }
        // Comments may be null, so comparing with true turns both a null list and an empty list
        // into false.
        val hasComment = item.paletteRef?.comments?.isNotEmpty() == true

        // Only an item with comments asks first: Yes carries the comments over and No drops them.
        // Cancelling the dialog calls neither button handler, so the item stays where it is.
        if (hasComment) {
            AlertDialog.Builder(this, ThemeManager.dialogTheme)
                .setMessage(getString(R.string.msg_remove_with_comment))
                .setPositiveButton(getString(R.string.btn_yes)) { _, _ -> commit(true) }
                .setNegativeButton(getString(R.string.btn_no)) { _, _ -> commit(false) }
                .create()
                .show()
        } else {
            commit(false)
        }
    }

    /** Perform removal from wishlist and optionally copy comment into inventory entry. */
    private fun removeAndSync(item: InventoryItem, copyComment: Boolean) {
        stash?.removeItem(item)

        // Add Product or PaletteEntry back into inventory
        val productRef = item.paletteRef?.product
        // A product reference wins over a palette entry. For example, an item with amount 3 and a
        // product adds 3 units of that product. An item with neither is still removed from the
        // stash, but nothing is added to the inventory.
        if (productRef != null) {
            InventoryHolder.addProduct(
                productRef,
                item.amount,
                comment = if (copyComment) item.paletteRef?.comments else null
            )
        } else {
            val entryRef = item.paletteRef?.entry
            if (entryRef != null) {
                InventoryHolder.addEntry(
                    entryRef,
                    item.amount,
                    diff = if (copyComment) item.paletteRef?.comments else null
                )
            }
        }

        // Optionally clear comment from removed item
        if (copyComment) {
            // Runs after the inventory call, so the comments are passed on before the removed
            // item's list is emptied.
            item.paletteRef?.comments?.clear()
        }

        // Refresh UI
        displayedItems = buildGroupedList(stash?.items ?: emptyList(), isUseGroups)
        binding.inventoryView.ownedPaints = getOwnedPaints()
        // Unlike the add paths, this passes collapsedGroups along with the rebuilt list.
        binding.inventoryView.setItems(displayedItems, collapsedGroups)

        showToastRes(R.string.item_moved_to_inventory, this, 0)
        // The storage delete is launched last, after the screen already shows the item gone, and
        // it is not awaited.
        AppScope.launch { RealmStorage.delete(item) }
    }
}
