package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable

class TodoDO : Storable<Todo>, ModelLoader<Todo> {

    override var uuid: String? = null
    var key: Long = -1

    companion object {
        private val cache = ModelCache<Todo>()
        /**
         * Returns null when the uuid is null, was never cached, or the entry has been cleared.
         */
        fun getFromCache(uuid: String?): Todo? {
            return cache[uuid]?.get()
        }
    }

    external fun store(model: Todo, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)
    external fun populate(model: Todo, realmId: Long, key: Long)


    override fun fromModel(model: Todo, realmId: Long): Long {
        // Caching happens before the native store, so the cache holds the model even when storing
        // fails.
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        // Eviction comes first, so a later load reads storage instead of a deleted instance.
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Todo {
        // Only instances newly created for the cache are filled from storage
        var isNew = false
        return cache.getOrCreate(uuid!!) { isNew = true; Todo(uuid!!) }
            .apply { if (isNew) populate(this, realmId, key) }
    }

}
