/*
 * Maps a Swatch to a storage row keyed by its uuid and back. fromModel writes the colour, source
 * position, reference size, order, image id and palette links through store. toModel builds a
 * fresh Swatch and fills it through populate, and onDelete removes the row at key. uuid and key
 * must be set before toModel or onDelete, because a null uuid makes toModel throw.
 */
package de.garbelio.trackmytime.storage.swatches

import de.garbelio.trackmytime.model.swatches.Swatch
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class StoredSwatch : Storable<Swatch>, ModelLoader<Swatch> {

    override var uuid: String? = null
    var key: Long = -1



    override fun fromModel(model: Swatch, realmId: Long) = store(model, realmId)
    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): Swatch {
        return Swatch(imageId = "", uuid = uuid!!).apply { populate(this, realmId, key) }
    }

    fun store(model: Swatch, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["color"] = model.color
        row["srcX"] = model.srcX
        row["srcY"] = model.srcY
        row["refWidth"] = model.refWidth
        row["refHeight"] = model.refHeight
        row["orderId"] = model.orderId
        row["imageId"] = model.imageId
        row.links("paletteRefs", model.paletteRefs)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Swatch, realmId: Long, key: Long) {
        // If no row exists for key, the model keeps the values it was constructed with.
        val row = Realm.of(realmId).reader(key) ?: return
        model.color = row.int("color")
        model.srcX = row.float("srcX")
        model.srcY = row.float("srcY")
        model.refWidth = row.int("refWidth")
        model.refHeight = row.int("refHeight")
        model.orderId = row.int("orderId")
        model.imageId = row.string("imageId") ?: ""
        // Clearing first makes the list mirror the stored links instead of adding to whatever the
        // model already held.
        model.paletteRefs.clear()
        model.paletteRefs.addAll(row.links("paletteRefs"))
    }
}
