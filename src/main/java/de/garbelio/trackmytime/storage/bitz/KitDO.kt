package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable

open class KitDO : Storable<Long>, ModelLoader<Kit> {
    companion object {
        val cache = ModelCache<Kit>()
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: Kit, realmId: Long): Long {
        // Caching before storing keeps one shared instance per uuid.
        cache.put(model.uuid, model)
        return store(model, realmId)

    }

    override fun onDelete(realmId: Long) {
        // detach the deleted kit from cached sprue collections
        for (collection in SprueCollectionDO.cache.getAll()) {
            if (collection.kit?.uuid == uuid) {
                collection.kit = null
            }
        }


        cache.remove(uuid)
        deleteNative(realmId, key)

    }

    override fun toModel(realmId: Long): Kit {
        var created = false
        val model = cache.getOrCreate(uuid!!) {
            created = true
            // Placeholder with empty name and null third argument, filled by populate right after.
            Kit("", uuid!!, null)
        }


        if (created)
            // A cached kit is returned as is, without reloading from native storage.
            populate(model, realmId, key)

        return model
    }

    external fun store(model: Kit, realmId: Long): Long
    external fun populate(model: Kit, realmId: Long, key: Long)
    external fun deleteNative(realmId: Long, key: Long)
}
