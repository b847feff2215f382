/*
 * Stores a Product as one flat Realm row and keeps loaded and stored products in a cache keyed by
 * uuid, which all instances share. fromModel caches the model and then writes its fields, and
 * onDelete drops it from the cache and removes the row. toModel hands the builder lambda to the
 * cache, so a row is read only when no model is cached for that uuid. clearAllCaches empties the
 * cache for all instances.
 */
package de.garbelio.trackmytime.storage.inventory

import cache.CachedModel
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class ProductDb : Storable<Product>, ModelLoader<Product>, CachedModel {
    companion object {
        private val cache = ModelCache<Product>()
        fun clearAllCaches() = cache.clear()
    }

    override var uuid: String? = null
    var key = -1L




    override fun fromModel(model: Product, realmId: Long): Long {
        // The model is cached before it is written, so a later toModel for this uuid can return
        // this same object.
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        // Both steps are needed: removing only the row would leave the deleted product in the
        // cache.
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Product {
        // The build and the populate call sit in a lambda, so they run only when the cache
        // supplies no model.
        return cache.getOrCreate(uuid!!) {
            Product(uuid!!).also { model ->
                populate(model, realmId, key)
            }
        }
    }

    fun store(model: Product, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row["ean"] = model.ean
        row["categoryId"] = model.categoryId
        row["color"] = model.color
        row["color2"] = model.color2
        row["pigments"] = model.pigments
        row["argb"] = model.argb
        row["argb2"] = model.argb2
        row["code"] = model.code
        row["code2"] = model.code2
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Product, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // Only name falls back to "" when the stored value is null; the other strings are assigned
        // exactly as read.
        model.name = row.string("name") ?: ""
        model.ean = row.string("ean")
        model.categoryId = row.int("categoryId")
        model.color = row.int("color")
        model.color2 = row.int("color2")
        model.pigments = row.string("pigments")
        model.argb = row.string("argb")
        model.argb2 = row.string("argb2")
        model.code = row.string("code")
        model.code2 = row.string("code2")
    }
}
