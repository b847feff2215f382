/*
 * Maps a ProductCategory to and from one Realm row: the category's own fields and a list of links
 * to its Product rows. fromModel writes through store, and onDelete removes the row at key.
 * toModel builds a category from uuid and fills it through populate. Reading the linked products
 * is optional, so a caller can load the category fields alone and leave entries as the constructor
 * made them.
 */
package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.ProductCategory
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.inventory.Product

class ProductCategoryDb : Storable<ProductCategory>, ModelLoader<ProductCategory> {
    override var uuid: String? = null
    var key: Long = -1




    override fun fromModel(model: ProductCategory, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): ProductCategory {
        // The one-argument loader always reads the products; pass false to the two-argument form
        // to skip them.
        return toModel(realmId, true)
    }

    fun toModel(realmId: Long, loadProducts: Boolean): ProductCategory {
        return ProductCategory(uuid!!).also { category ->
            populate(category, realmId, key, loadProducts)
        }
    }

    fun store(model: ProductCategory, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["id"] = model.id
        row["order"] = model.order
        row["version"] = model.version
        row["brand"] = model.brand
        row["type"] = model.type
        row["shortType"] = model.shortType
        // Products are stored as links to other rows, not as fields of this row.
        row.links("entries", model.entries)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: ProductCategory, realmId: Long, key: Long, loadProducts: Boolean) {
        // A missing row returns at once, so the category keeps its constructor values and its
        // entries stay untouched.
        val row = Realm.of(realmId).reader(key) ?: return
        model.id = row.int("id")
        model.order = row.int("order")
        model.version = row.int("version")
        model.brand = row.string("brand")
        model.type = row.string("type")
        model.shortType = row.string("shortType")
        // The products are only read when asked for (the category list reads none)
        if (loadProducts) {
            (model.entries as MutableList<Product>).clear()
            (model.entries as MutableList<Product>).addAll(row.links("entries"))
        }
    }
}
