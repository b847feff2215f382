package app.cleanup

import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.storage.collection.CollectionItemDO

/**
 * The collection items loaded so far (the storage cache), looked up without touching the store.
 */
object CollectionRepository {
    fun all(): List<CollectionItem> = CollectionItemDO.cache.getAll()

    fun findByUuid(uuid: String?): CollectionItem? = CollectionItemDO.cache[uuid]?.get()
}
