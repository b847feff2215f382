/*
 * Persists CollectionStageStatus models with no cache. Each toModel call builds a fresh instance
 * and reads the row at key, so two calls for one uuid give two separate objects. A row holds one
 * link to a stage, the created date, disabledConstraints, percentage and count, plus a link list
 * of tracking items. fromModel and onDelete go straight to the realm's write and removal.
 */
package de.garbelio.trackmytime.storage.collection

import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

internal open class CollectionStageStatusDO : Storable<CollectionStageStatus>, ModelLoader<CollectionStageStatus> {

    override var uuid: String? = null
    var key: Long = -1

    override fun fromModel(model: CollectionStageStatus, realmId: Long): Long {
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): CollectionStageStatus {
        // The CollectionStage built here, with an empty name and 0, stays on the model unless
        // populate reads a linked stage.
        val model = CollectionStageStatus(0,CollectionStage("",0), uuid = uuid!!)
        populate(model, realmId,key)
        return model
    }

    fun store(model: CollectionStageStatus, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row.link("stage", model.stage)
        row["created"] = model.created
        row["disabledConstraints"] = model.disabledConstraints
        row["percentage"] = model.percentage
        row["count"] = model.count
        row.links("trackingItems", model.trackingItems)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: CollectionStageStatus, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        row.link<CollectionStage>("stage")?.let { model.stage = it }
        row.date("created")?.let { model.created = it }
        model.disabledConstraints = row.bool("disabledConstraints")
        // The result of floatOrNull is assigned directly, so percentage must accept null and an
        // absent value replaces any earlier number.
        model.percentage = row.floatOrNull("percentage")
        model.count = row.int("count")
        model.trackingItems.clear()
        model.trackingItems.addAll(row.links("trackingItems"))
    }
}
