/*
 * Storage adapter for CollapsedTrackingItem in the same shape as the other stores. fromModel hands
 * the item to the realm under its uuid through store, onDelete removes the row at key, and toModel
 * creates a new item for uuid and passes it to populate.
 */
package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.CollapsedTrackingItem
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class CollapsedTrackingItemStorage : Storable<CollapsedTrackingItem>, ModelLoader<CollapsedTrackingItem> {

    /**
     * This defaults to "-" rather than null, so toModel on a fresh instance builds an item with
     * that uuid instead of throwing.
     */
    override var uuid: String? = "-"
    var key: Long = -1



    override fun fromModel(model: CollapsedTrackingItem, realmId: Long) = store(model, realmId)
    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): CollapsedTrackingItem {
        return CollapsedTrackingItem(uuid = uuid!!)
            .apply { populate(this, realmId, key) }
    }

    fun store(model: CollapsedTrackingItem, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->

    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: CollapsedTrackingItem, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return

    }
}
