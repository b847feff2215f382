/*
 * Stores a PaintSetStash as one Realm row of links to its paint sets, with a cache keyed by uuid
 * that all instances share. fromModel caches the model and then writes it. toModel returns the
 * cached model when there is one and otherwise builds and fills it. onDelete drops both the cache
 * entry and the row.
 */
package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class StoredPaintSetStash : Storable<PaintSetStash>, ModelLoader<PaintSetStash> {
    companion object {
        /**
         * The cache is private and has no clear method here, so an entry leaves it only through
         * onDelete.
         */
        private val cache = ModelCache<PaintSetStash>()
    }

    override var uuid: String? = null
    var key: Long = -1L




    override fun fromModel(model: PaintSetStash, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): PaintSetStash {
        return cache.getOrCreate(uuid!!) {
            PaintSetStash(uuid!!).also { model ->
                populate(model, realmId, key)
            }
        }
    }

    fun store(model: PaintSetStash, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row.links("sets", model.sets)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: PaintSetStash, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // The list is cleared first, so a repeated populate on the same stash does not duplicate
        // sets.
        model.sets.clear()
        model.sets.addAll(row.links("sets"))
    }
}
