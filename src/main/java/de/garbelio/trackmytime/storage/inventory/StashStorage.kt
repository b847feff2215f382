package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.Stash
import persistence.ModelLoader
import persistence.Storable

/**
 * Bridges Stash to native storage without caching; each load builds a new object.
 */
class StashStorage : Storable<Stash>, ModelLoader<Stash> {
    override var uuid: String? = null
    var key = -1L

    external fun populate(model: Stash, realmId: Long, key: Long)

    external fun store(model: Stash, realmId: Long): Long

    external fun deleteNative(realmId: Long, key: Long)

    override fun fromModel(model: Stash, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Stash {
        return Stash(this.uuid!!).also { model ->
            populate(model, realmId, key)
        }
    }

}
