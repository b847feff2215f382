package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.PaintSet
import persistence.ModelLoader
import persistence.Storable

/**
 * Bridges PaintSet to native storage without caching; uuid must be set before loading.
 */
class StoredPaintSet : Storable<PaintSet>, ModelLoader<PaintSet> {
    override var uuid: String? = null
    var key: Long = -1L

    external fun populate(model: PaintSet, realmId: Long, key: Long)

    external fun store(model: PaintSet, realmId: Long): Long

    external fun deleteNative(realmId: Long, key: Long)

    override fun fromModel(model: PaintSet, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): PaintSet {
        return PaintSet(uuid!!).also { model ->
            populate(model, realmId, key)
        }
    }
}
