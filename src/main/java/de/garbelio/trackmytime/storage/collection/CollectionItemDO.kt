/*
 * Persists CollectionItem models to realm rows and rebuilds them, using a shared cache keyed by
 * uuid. fromModel caches the model before writing it. toModel reuses a cached item or fills a
 * newly created one from the row at key. onDelete uncaches the item and removes its row. Scalars
 * such as name, count, favorite and disabledConstraints are stored as plain values. stageStatus,
 * trackingItems, comments and images are written as link lists and restored by clearing and
 * refilling the model's collections.
 */
package de.garbelio.trackmytime.storage.collection

import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.storage.ModelCache
import java.util.Date
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

internal open class CollectionItemDO : Storable<CollectionItem>, ModelLoader<CollectionItem> {

    override var uuid: String? = null
    var key: Long = -1

    companion object {
        /**
         * Not private, so code outside this class can read or seed it.
         */
        val cache = ModelCache<CollectionItem>()
    }

    override fun fromModel(model: CollectionItem, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): CollectionItem {
        // only a freshly created model needs to be filled from storage
        var created = false
        val category = cache.getOrCreate(uuid!!) {
            created = true
            // The empty name, count 0 and current Date remain only where populate finds no row, or
            // in the case of created, no stored date.
            CollectionItem("",0,Date(), uuid!!)
        }
        if (created) populate(category, realmId,key)
        return category
    }

    fun store(model: CollectionItem, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row["count"] = model.count
        row["created"] = model.created
        row.links("stageStatus", model.stageStatus)
        // parentCategory is written as a plain value, not a link, and populate reads it back as a
        // string.
        row["parentCategory"] = model.parentCategory
        row["favorite"] = model.favorite
        row["disabledConstraints"] = model.disabledConstraints
        row.links("trackingItems", model.trackingItems)
        row.links("comments", model.comments)
        row.links("images", model.images)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: CollectionItem, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name") ?: ""
        // count, favorite and disabledConstraints are overwritten unconditionally. created, by
        // contrast, keeps its earlier Date when the row has none.
        model.count = row.int("count")
        row.date("created")?.let { model.created = it }
        // Clearing first keeps each collection equal to the stored links, even if populate runs on
        // an item that already has entries.
        model.stageStatus.clear()
        model.stageStatus.addAll(row.links("stageStatus"))
        model.parentCategory = row.string("parentCategory")
        model.favorite = row.bool("favorite")
        model.disabledConstraints = row.bool("disabledConstraints")
        model.trackingItems.clear()
        model.trackingItems.addAll(row.links("trackingItems"))
        model.comments.clear()
        model.comments.addAll(row.links("comments"))
        model.images.clear()
        model.images.addAll(row.links("images"))
    }
}
