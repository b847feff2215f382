package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.Workload
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage record for a Workload; each toModel call builds a fresh instance without caching.
 */
class StoredWorkload : Storable<Workload>, ModelLoader<Workload> {

    override var uuid: String? = null
    var key: Long = -1

    external fun store(model: Workload, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)
    external fun populate(model: Workload, realmId: Long, key: Long)


    override fun fromModel(model: Workload, realmId: Long) = store(model, realmId)

    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): Workload {
        // uuid must be set before loading, and populate then fills the remaining fields from the
        // record at key.
        return Workload(uuid!!).apply { populate(this, realmId, key) }
    }

}
