/*
 * Writes Image models to realm rows and reads them back without a cache, so every toModel creates
 * a new Image and reads its row at key. The image Uri is kept in its string form and restored with
 * Uri.parse, and tags are stored as a list of strings.
 */
package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.Image
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import android.net.Uri

internal class ImageStorage :Storable<Image>, ModelLoader<Image>{

    override var uuid: String? = null
    var key: Long = -1

    override fun fromModel(model: Image, realmId: Long): Long {
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Image {
        val model = Image(null,uuid!!)
        populate(model, realmId,key)
        return model
    }

    fun store(model: Image, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["imageUri"] = model.imageUri?.toString()
        row["created"] = model.created
        row.strings("tags", model.tags)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Image, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // When no text is stored, imageUri stays null, matching the null given to the constructor.
        model.imageUri = row.string("imageUri")?.let { Uri.parse(it) }
        model.created = row.date("created")
        model.tags.clear()
        // Tags are cleared before refilling, so repeated populate calls never duplicate entries.
        model.tags.addAll(row.strings("tags"))
    }
}
