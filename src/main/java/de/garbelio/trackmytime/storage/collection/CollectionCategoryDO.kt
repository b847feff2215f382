/*
 * Maps CollectionCategory models to rows in a storage realm chosen by realmId and back, through a
 * shared cache keyed by uuid. fromModel caches the model and then writes its name, created date
 * and three link lists. toModel returns the cached category for the uuid, or creates an empty one
 * and fills it from the row at key. onDelete drops the cache entry and removes the row, so uuid
 * and key must be set before toModel or onDelete runs.
 */
package de.garbelio.trackmytime.storage.collection

import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.storage.ModelCache
import java.util.Date
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

internal open class CollectionCategoryDO : Storable<CollectionCategory>, ModelLoader<CollectionCategory> {

    override var uuid: String? = null
    /**
     * Row key in the realm. It starts at -1, and nothing in this class assigns it.
     */
    var key: Long = -1

    companion object {
        /**
         * Shared by every instance and not private, so code outside this class can reach it.
         */
        val cache = ModelCache<CollectionCategory>()
    }

    override fun fromModel(model: CollectionCategory, realmId: Long): Long {
        // Caching before the write lets a later toModel for this uuid find this instance instead
        // of building one from the row.
        cache.put(model.uuid, model)
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): CollectionCategory {
        // only a freshly created model needs to be filled from storage
        var created = false
        // uuid must be non-null here, or !! throws a NullPointerException.
        val category = cache.getOrCreate(uuid!!) {
            created = true
            CollectionCategory("", Date(), uuid!!)
        }
        // A category already in the cache keeps its in-memory state, and only a newly made empty
        // one is filled from storage.
        if (created) populate(category, realmId,key)
        return category
    }

    /**
     * put receives this object, the uuid, the model and a block that copies fields into the row.
     * Its Long result is what fromModel returns.
     */
    fun store(model: CollectionCategory, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row["created"] = model.created
        row.links("subCategories", model.subCategories)
        row.links("items", model.items)
        row.links("linkedProjects", model.linkedProjects)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: CollectionCategory, realmId: Long, key: Long) {
        // If no row can be read for key, the new category keeps its empty name and the time it was
        // created.
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name") ?: ""
        row.date("created")?.let { model.created = it }
        // Each list is cleared before it is refilled, so the model holds exactly the stored links
        // and no duplicates.
        model.subCategories.clear()
        model.subCategories.addAll(row.links("subCategories"))
        model.items.clear()
        model.items.addAll(row.links("items"))
        model.linkedProjects.clear()
        model.linkedProjects.addAll(row.links("linkedProjects"))
    }
}
