package de.garbelio.trackmytime.storage.collection

import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import persistence.ModelLoader
import persistence.Storable

internal open class CollectionStageStatusDO : Storable<CollectionStageStatus>, ModelLoader<CollectionStageStatus> {

    override var uuid: String? = null
    var key: Long = -1

    override fun fromModel(model: CollectionStageStatus, realmId: Long): Long {
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        // With nothing cached, deletion only needs the native row key.
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): CollectionStageStatus {
        // There is no cache, so every call builds a new model and reads it from storage; the
        // nested stage is only a placeholder until populate runs.
        val model = CollectionStageStatus(0,CollectionStage("",0), uuid = uuid!!)
        populate(model, realmId,key)
        return model
    }

    external fun populate(
        model: CollectionStageStatus,
        realmId: Long,
        key: Long
    )

    external fun store(model: CollectionStageStatus, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)

}
