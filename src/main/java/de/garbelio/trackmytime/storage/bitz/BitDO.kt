package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable

open class BitDO : Storable<Long>, ModelLoader<Bit> {
    companion object {
        val cache = ModelCache<Bit>()
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: Bit, realmId: Long): Long {
        // Caching first makes toModel return this instance rather than reloading it.
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        // drop references to the deleted bit from cached bits
        for (bit in cache.getAll()) {
            // Only bits still held in the cache are cleared; the stored bitRef is left to native
            // deletion.
            if (bit.bitRef?.uuid == uuid) {
                bit.bitRef = null
            }
        }

        // Removal follows the cleanup, so the deleted bit itself is not visited by getAll
        // afterward.
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Bit {
        var created = false
        val model = cache.getOrCreate(uuid!!) {
            created = true
            Bit("", uuid!!)
        }


        if (created)
            // Populating only on creation keeps unsaved edits on a cached bit from being
            // overwritten.
            populate(model, realmId, key)

        return model
    }

    external fun store(model: Bit, realmId: Long): Long
    external fun populate(model: Bit, realmId: Long, key: Long)
    external fun deleteNative(realmId: Long, key: Long)

}
