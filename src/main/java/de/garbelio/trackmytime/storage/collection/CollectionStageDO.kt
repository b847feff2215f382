/*
 * Stores CollectionStage models as self-contained realm rows with name, color, stageType, created
 * and order, and no links. A private cache keyed by uuid sits in front of the realm. fromModel
 * caches and then writes. toModel returns the cached stage or fills a new one from the row at key.
 * onDelete removes both the cache entry and the row.
 */
package de.garbelio.trackmytime.storage.collection

import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

internal open class CollectionStageDO : Storable<CollectionStage>, ModelLoader<CollectionStage> {

    override var uuid: String? = null
    var key: Long = -1

    companion object {
        /**
         * Private, unlike the category and item caches, so only this class reaches it.
         */
        private val cache = ModelCache<CollectionStage>()
    }

    override fun fromModel(model: CollectionStage, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): CollectionStage {
        // only a freshly created model needs to be filled from storage
        var created = false
        val category = cache.getOrCreate(uuid!!) {
            created = true
            // Only name and color are given, as an empty string and 0. The other fields take the
            // constructor defaults unless populate overwrites them.
            CollectionStage("",0, uuid = uuid!!)
        }
        if (created) populate(category, realmId,key)
        return category
    }

    fun store(model: CollectionStage, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row["color"] = model.color
        row["stageType"] = model.stageType
        row["created"] = model.created
        row["order"] = model.order
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: CollectionStage, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name") ?: ""
        model.color = row.int("color")
        // Enum valueOf needs the exact constant name, case included. A stored string that names no
        // Type constant throws IllegalArgumentException and aborts toModel. A missing value keeps
        // the default type.
        row.string("stageType")?.let { model.stageType = CollectionStage.Type.valueOf(it) }
        row.date("created")?.let { model.created = it }
        // order is written back unconditionally, so whatever row.int returns replaces the
        // constructor value.
        model.order = row.int("order")
    }
}
