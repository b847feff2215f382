package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.ProductCategory
import persistence.ModelLoader
import persistence.Storable

/**
 * Bridges ProductCategory to native storage, optionally loading the category's products.
 */
class ProductCategoryDb : Storable<ProductCategory>, ModelLoader<ProductCategory> {
    override var uuid: String? = null
    var key: Long = -1

    external fun populate(model: ProductCategory, realmId: Long, key: Long, loadProducts: Boolean)

    external fun store(model: ProductCategory, realmId: Long): Long

    external fun deleteNative(realmId: Long, key: Long)

    override fun fromModel(model: ProductCategory, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    /**
     * The interface entry point always loads products.
     */
    override fun toModel(realmId: Long): ProductCategory {
        return toModel(realmId, true)
    }

    /**
     * Pass loadProducts false to skip filling products; uuid must be set or this throws.
     */
    fun toModel(realmId: Long, loadProducts: Boolean): ProductCategory {
        return ProductCategory(uuid!!).also { category ->
            populate(category, realmId, key, loadProducts)
        }
    }

}
