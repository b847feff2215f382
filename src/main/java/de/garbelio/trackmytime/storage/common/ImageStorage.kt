package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.Image
import storage.ModelLoader
import storage.Storable

internal class ImageStorage :Storable<Image>, ModelLoader<Image>{

    override var uuid: String? = null
    /**
     * A key of -1 means no row key has been assigned.
     */
    var key: Long = -1

    override fun fromModel(model: Image, realmId: Long): Long {
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Image {
        // Every call returns a fresh model filled from storage; the null first argument is left
        // for populate to set.
        val model = Image(null,uuid!!)
        populate(model, realmId,key)
        return model
    }

    external fun populate(
        model: Image,
        realmId: Long,
        key: Long
    )

    external fun store(model: Image, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)

}
