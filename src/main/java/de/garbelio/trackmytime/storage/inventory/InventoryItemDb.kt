/*
 * Maps an InventoryItem to and from one row of the Realm picked by realmId. fromModel writes the
 * item's fields and a link to its paletteRef through store. toModel builds a new item from uuid
 * and fills it from the row at key, and onDelete removes that row. There is no cache, so each
 * toModel call returns a new object.
 */
package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.InventoryItem
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class InventoryItemDb : Storable<InventoryItem>, ModelLoader<InventoryItem> {
    override var uuid: String? = null
    /**
     * Starts at -1 and is passed unchanged to reader and remove as the row key.
     */
    var key = -1L




    override fun fromModel(model: InventoryItem, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): InventoryItem {
        // uuid must be set before this is called, or the !! throws.
        val model = InventoryItem(uuid!!)
        populate(model, realmId, key)
        return model
    }

    fun store(model: InventoryItem, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["group"] = model.group
        row["ordered"] = model.ordered
        row["amount"] = model.amount
        row["created"] = model.created
        row.link("paletteRef", model.paletteRef)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: InventoryItem, realmId: Long, key: Long) {
        // With no row at key, the item keeps the values its constructor gave it.
        val row = Realm.of(realmId).reader(key) ?: return
        model.group = row.string("group")
        model.ordered = row.bool("ordered")
        model.amount = row.int("amount")
        model.created = row.date("created")
        model.paletteRef = row.link("paletteRef")
    }
}
