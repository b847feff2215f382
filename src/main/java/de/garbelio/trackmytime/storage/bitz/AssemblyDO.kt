package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable

open class AssemblyDO : Storable<Long>, ModelLoader<Assembly> {
    companion object {
        val cache = ModelCache<Assembly>()
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: Assembly, realmId: Long): Long {
        // Caches before storing so later loads of this uuid return the same instance.
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        // Dropping the cache entry first keeps toModel from handing out the deleted model.
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Assembly {
        var created = false
        val model = cache.getOrCreate(uuid!!) {
            created = true
            Assembly("", uuid!!)
        }


        // Only a freshly created placeholder is filled from native storage; a cached instance is
        // returned unchanged.
        if (created)
            populate(model, realmId, key)

        return model
    }

    external fun store(model: Assembly, realmId: Long): Long
    external fun populate(model: Assembly, realmId: Long, key: Long)
    external fun deleteNative(realmId: Long, key: Long)
}
