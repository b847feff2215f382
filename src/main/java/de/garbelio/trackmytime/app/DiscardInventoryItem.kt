package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.InventoryItem

/** Use-Case: Löscht ein [InventoryItem]. */
class DiscardInventoryItem(private val item: InventoryItem) {
    /**
     * Deletes the item via RealmStorage.delete.
     */
    suspend operator fun invoke() {
        RealmStorage.instance.delete(item)
    }
}
