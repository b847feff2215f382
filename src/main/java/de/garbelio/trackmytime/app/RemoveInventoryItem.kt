package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.InventoryItem

/** Use-Case: Speichert ein [InventoryItem]. */
class RemoveInventoryItem(private val item: InventoryItem) {
    /**
     * Passes the item to RealmStorage.store, the same call DeleteInventoryItem makes.
     */
    suspend operator fun invoke() {
        RealmStorage.instance.store(item)
    }
}
