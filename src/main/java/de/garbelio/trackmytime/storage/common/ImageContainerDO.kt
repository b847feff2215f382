/*
 * Keeps ImageContainer models, each a creation date plus a list of linked images, in realm rows,
 * and serves them through a private cache keyed by uuid. toModel reads the row at key only inside
 * getOrCreate's creation block, so a container already in the cache is returned without touching
 * storage. fromModel caches before storing, and onDelete clears the cache entry before removing
 * the row.
 */
package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.ImageContainer
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

internal open class ImageContainerDO : Storable<ImageContainer>, ModelLoader<ImageContainer> {

    override var uuid: String? = null
    var key: Long = -1

    companion object {
        private val cache = ModelCache<ImageContainer>()
    }

    override fun fromModel(model: ImageContainer, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): ImageContainer {
        return cache.getOrCreate(uuid!!){
            // Only the uuid is passed, and created and images come entirely from populate.
            val model = ImageContainer(uuid!!)
            populate(model, realmId,key)
            model
        }
    }

    fun store(model: ImageContainer, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["created"] = model.created
        row.links("images", model.images)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: ImageContainer, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // A missing date is written as null, replacing whatever created held.
        model.created = row.date("created")
        // Clearing first keeps the list equal to the stored links instead of appending them to
        // existing entries.
        model.images.clear()
        model.images.addAll(row.links("images"))
    }
}
