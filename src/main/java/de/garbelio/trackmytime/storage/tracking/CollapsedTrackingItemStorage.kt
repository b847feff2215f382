package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.CollapsedTrackingItem
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage record for a CollapsedTrackingItem, with fields moved by the native store and populate
 * calls.
 */
class CollapsedTrackingItemStorage : Storable<CollapsedTrackingItem>, ModelLoader<CollapsedTrackingItem> {

    /**
     * Unlike the other records, uuid starts as "-" rather than null, so toModel does not throw
     * when no uuid was assigned.
     */
    override var uuid: String? = "-"
    var key: Long = -1

    external fun store(model: CollapsedTrackingItem, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)
    external fun populate(model: CollapsedTrackingItem, realmId: Long, key: Long)


    override fun fromModel(model: CollapsedTrackingItem, realmId: Long) = store(model, realmId)
    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): CollapsedTrackingItem {
        // The native populate call fills the new instance using key.
        return CollapsedTrackingItem(uuid = uuid!!)
            .apply { populate(this, realmId, key) }
    }
}
