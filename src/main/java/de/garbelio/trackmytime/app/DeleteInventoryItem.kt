/*
 * Writes the given inventory item through RealmStorage store when invoked from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.InventoryItem

/** Use-Case: Speichert ein [InventoryItem]. */
class DeleteInventoryItem(private val item: InventoryItem) {
    suspend operator fun invoke() {
        RealmStorage.instance.store(item)
    }
}
