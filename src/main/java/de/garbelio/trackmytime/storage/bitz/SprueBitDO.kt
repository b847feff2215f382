/*
 * Moves SprueBit models between stored rows and memory through a shared cache. fromModel caches
 * the model and writes its bit link, positions and image. toModel reuses a cached instance, or
 * creates one from the uuid and populates it, and onDelete drops the cache entry and the row.
 */
package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

open class SprueBitDO : Storable<Long>, ModelLoader<SprueBit> {
    companion object {
        val cache = ModelCache<SprueBit>()
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: SprueBit, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)

    }

    override fun toModel(realmId: Long): SprueBit {
        var created = false
        // populate runs only for a newly created SprueBit, not for one already cached.
        val model = cache.getOrCreate(uuid!!) {
            created = true
            SprueBit(uuid!!)
        }


        if (created)
            populate(model, realmId, key)

        return model
    }

    fun store(model: SprueBit, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row.link("bit", model.bit)
        row.links("positions", model.positions)
        row.link("image", model.image)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: SprueBit, realmId: Long, key: Long) {
        // No row at key leaves the new SprueBit unfilled.
        val row = Realm.of(realmId).reader(key) ?: return
        model.bit = row.link("bit")
        // Positions are cleared first, so loading replaces them.
        model.positions.clear()
        model.positions.addAll(row.links("positions"))
        model.image = row.link("image")
    }
}
