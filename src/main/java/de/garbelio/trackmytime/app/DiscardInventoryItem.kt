package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.InventoryItem

/** Use-Case: Speichert ein [InventoryItem]. */
class DiscardInventoryItem(private val item: InventoryItem) {
    /**
     * Stores the item unchanged via RealmStorage.store.
     */
    suspend operator fun invoke() {
        RealmStorage.instance.store(item)
    }
}
