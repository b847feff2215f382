package de.garbelio.trackmytime.storage.collection

import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.storage.ModelCache
import java.util.Date
import persistence.ModelLoader
import persistence.Storable

internal open class CollectionItemDO : Storable<CollectionItem>, ModelLoader<CollectionItem> {

    override var uuid: String? = null
    var key: Long = -1

    companion object {
        val cache = ModelCache<CollectionItem>()
    }

    override fun fromModel(model: CollectionItem, realmId: Long): Long {
        // Caching before storing keeps toModel returning the same object the caller saved.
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
        // Reuses the cached instance per uuid; the flag records whether the factory ran so
        // populate runs only once.
        val category = cache.getOrCreate(uuid!!) {
            created = true
            // Placeholder values here are overwritten by populate on the next line.
            CollectionItem("",0,Date(), uuid!!)
        }
        if (created) populate(category, realmId,key)
        return category
    }

    external fun populate(
        model: CollectionItem,
        realmId: Long,
        key: Long
    )

    external fun store(model: CollectionItem, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)

}
