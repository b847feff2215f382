/*
 * Converts a Workload to a storage row and back, writing the creation time, the work amount at
 * creation, the estimation and the due date. Every toModel call builds a new Workload from uuid
 * and fills it through populate, with no caching, so uuid must be non-null.
 */
package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.Workload
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class StoredWorkload : Storable<Workload>, ModelLoader<Workload> {

    override var uuid: String? = null
    var key: Long = -1



    override fun fromModel(model: Workload, realmId: Long) = store(model, realmId)

    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): Workload {
        return Workload(uuid!!).apply { populate(this, realmId, key) }
    }

    fun store(model: Workload, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["createdAt"] = model.createdAt
        row["createdAtWorkAmount"] = model.createdAtWorkAmount
        row["estimation"] = model.estimation
        row["dueAt"] = model.dueAt
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Workload, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // Only createdAt falls back to the constructor value when missing, while the work amount,
        // estimation and due date are set to null when the row lacks them.
        row.date("createdAt")?.let { model.createdAt = it }
        model.createdAtWorkAmount = row.longOrNull("createdAtWorkAmount")
        model.estimation = row.longOrNull("estimation")
        model.dueAt = row.date("dueAt")
    }
}
