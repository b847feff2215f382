package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.Task
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage record for a Task; nothing is cached, so every load reads the native record.
 */
class TaskDO : Storable<Task>, ModelLoader<Task> {

    override var uuid: String? = null
    var key: Long = -1

    external fun store(model: Task, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)
    external fun populate(model: Task, realmId: Long, key: Long)


    override fun fromModel(model: Task, realmId: Long) = store(model, realmId)
    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): Task {
        // Throws if uuid was never set; populate fills the fields from the record at key.
        return Task(uuid = uuid!!).apply { populate(this, realmId, key) }
    }

}
