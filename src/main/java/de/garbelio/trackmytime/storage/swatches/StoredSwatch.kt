package de.garbelio.trackmytime.storage.swatches

import de.garbelio.trackmytime.model.swatches.Swatch
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage record for a Swatch; the model's fields are written and read by native code, and key
 * stays -1 until one is assigned.
 */
class StoredSwatch : Storable<Swatch>, ModelLoader<Swatch> {

    override var uuid: String? = null
    var key: Long = -1

    external fun store(model: Swatch, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)
    external fun populate(model: Swatch, realmId: Long, key: Long)


    override fun fromModel(model: Swatch, realmId: Long) = store(model, realmId)
    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): Swatch {
        // The name starts empty because populate fills the model's fields; uuid must be set first
        // or this throws.
        return Swatch(imageId = "", uuid = uuid!!).apply { populate(this, realmId, key) }
    }

}
