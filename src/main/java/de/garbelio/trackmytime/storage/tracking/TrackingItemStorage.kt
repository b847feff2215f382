package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import persistence.Flaggable
import persistence.ModelLoader
import persistence.QueryProvider
import persistence.Storable

/**
 * Tracking items are cached by uuid and can be loaded partly or fully depending on flags.
 */
class TrackingItemStorage : Storable<TrackingItem>, QueryProvider, ModelLoader<TrackingItem>, Flaggable {

    /**
     * The ALL value 0 requests a full load; any other value leaves a cached item not marked fully
     * loaded.
     */
    override var flags = Flags.ALL.value
    override var uuid: String? = null
    var key: Long = -1
    companion object {
        private val cache = ModelCache<TrackingItem>()
        fun getCached(): List<TrackingItem> {
            return cache.getAll()
        }

        fun getFromCache(uuid: String?): TrackingItem? {
            return cache[uuid]?.get()
        }
    }

    external fun store(model: TrackingItem, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)
    external fun populate(model: TrackingItem, realmId: Long, key: Long)
    external fun unsliceChildren(model: TrackingItem, realmId: Long, key: Long)

    override fun defaultQuery(): String {
        // By default only root items that are not templates are queried.
        return "isRoot == true and isTemplate != true"
    }


    override fun fromModel(model: TrackingItem, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): TrackingItem {
        // Set when the cache had no instance and a new one was created
        var isNew = false
        return cache
            .getOrCreate(uuid!!) {
                isNew = true
                TrackingItem("", uuid!!)
            }.apply {
                if (isNew) {
                    // A new instance counts as fully loaded only when it was populated with the
                    // ALL flags.
                    populate(this, realmId, key); if (this@TrackingItemStorage.flags == Flags.ALL.value) fullLoaded = true
                }
                // A cached item reused under a full load is completed: a sliced item is
                // repopulated, otherwise only its children are loaded once.
                if (!isNew && this@TrackingItemStorage.flags == Flags.ALL.value) {
                    if (isSliced) {
                        populate(this, realmId, key)
                    } else if (!fullLoaded) {
                        unsliceChildren(this, realmId, key)
                    }
                    fullLoaded = true
                }
            }
    }

    enum class Flags(val value: Long) {
        ALL(0),
        SKIP_NESTED_IF_HIDDEN(1)
    }
}
