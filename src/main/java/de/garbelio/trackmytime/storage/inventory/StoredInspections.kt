/*
 * Stores an Inspections object as a Realm row of image links, with a cache keyed by uuid that all
 * instances share. fromModel caches the model and then writes it. toModel returns a cached model
 * or builds one and fills it from the row. onDelete clears both the cache entry and the row.
 * getCached exposes everything currently in the cache.
 */
package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.Inspections
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.common.Image

class StoredInspections : Storable<Inspections>, ModelLoader<Inspections> {
    companion object {
        private val cache = ModelCache<Inspections>()
        /**
         * Gives every Inspections stored or loaded through this class and not yet deleted, as held
         * by the cache.
         */
        fun getCached(): List<Inspections> = cache.getAll()
    }

    override var uuid: String? = null
    var key: Long = -1L




    override fun fromModel(model: Inspections, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Inspections {
        return cache.getOrCreate(uuid!!) {
            Inspections(uuid!!).also { model ->
                populate(model, realmId, key)
            }
        }
    }

    fun store(model: Inspections, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row.links("images", model.images)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Inspections, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        (model.images as MutableList<Image>).clear()
        // The images are cleared first and then added one at a time through the model's add,
        // rather than by addAll on the list.
        row.links<Image>("images").forEach { model.add(it) }
    }
}
