/*
 * Moves SprueCollection models between stored rows and memory through a shared cache, the same
 * cache KitDO walks to detach a deleted kit. toModel reuses a cached collection or creates and
 * populates one, and onDelete drops the entry and the row.
 */
package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

open class SprueCollectionDO : Storable<Long>, ModelLoader<SprueCollection> {
    companion object {
        val cache = ModelCache<SprueCollection>()
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: SprueCollection, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)

    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): SprueCollection {
        var created = false
        // A cached collection is returned without rereading storage.
        val model = cache.getOrCreate(uuid!!) {
            created = true
            SprueCollection("", uuid!!)
        }


        if (created)
            populate(model, realmId, key)

        return model
    }

    fun store(model: SprueCollection, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row.link("kit", model.kit)
        // The kit uuid is also written as plain text, but populate reads only the kit link and not
        // this column.
        row["kitRef"] = model.kit?.uuid
        row.links("images", model.images)
        row.links("sprueBits", model.sprueBits)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: SprueCollection, realmId: Long, key: Long) {
        // No row at key leaves the blank collection with an empty name.
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name")
        model.kit = row.link("kit")
        model.images.clear()
        model.images.addAll(row.links("images"))
        model.sprueBits.clear()
        model.sprueBits.addAll(row.links("sprueBits"))
    }
}
