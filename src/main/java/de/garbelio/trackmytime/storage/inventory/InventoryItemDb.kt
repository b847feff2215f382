package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.InventoryItem
import persistence.ModelLoader
import persistence.Storable

/**
 * Bridges InventoryItem to native storage; uuid and key must be set before toModel or onDelete is
 * called.
 */
class InventoryItemDb : Storable<InventoryItem>, ModelLoader<InventoryItem> {
    override var uuid: String? = null
    var key = -1L

    external fun populate(model: InventoryItem, realmId: Long, key: Long)

    external fun store(model: InventoryItem, realmId: Long): Long

    external fun deleteNative(realmId: Long, key: Long)

    override fun fromModel(model: InventoryItem, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): InventoryItem {
        // Throws if uuid was never assigned; the model is built empty and filled natively.
        val model = InventoryItem(uuid!!)
        populate(model, realmId, key)
        return model
    }
}
