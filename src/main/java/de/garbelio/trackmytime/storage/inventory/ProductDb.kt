package de.garbelio.trackmytime.storage.inventory

import cache.CachedModel
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable

/**
 * Product storage backed by a cache shared by all instances, so repeated loads of one uuid return
 * the same object.
 */
class ProductDb : Storable<Product>, ModelLoader<Product>, CachedModel {
    companion object {
        private val cache = ModelCache<Product>()
        fun clearAllCaches() = cache.clear()
    }

    override var uuid: String? = null
    var key = -1L

    external fun populate(model: Product, realmId: Long, key: Long)

    external fun store(model: Product, realmId: Long): Long

    external fun deleteNative(realmId: Long, key: Long)

    override fun fromModel(model: Product, realmId: Long): Long {
        // The cache is updated before storing, so it holds the model even if the native store
        // fails.
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        // Evicting first keeps later loads from returning the deleted product.
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Product {
        // Native populate runs only on a cache miss; a hit ignores realmId and key.
        return cache.getOrCreate(uuid!!) {
            Product(uuid!!).also { model ->
                populate(model, realmId, key)
            }
        }
    }
}
