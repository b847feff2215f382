/*
 * Stores a Task's title and progress in a row and rebuilds a new Task from it in toModel, which
 * needs uuid set; onDelete removes the row at key.
 */
package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.Task
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.common.Progress

class TaskDO : Storable<Task>, ModelLoader<Task> {

    override var uuid: String? = null
    var key: Long = -1



    override fun fromModel(model: Task, realmId: Long) = store(model, realmId)
    override fun onDelete(realmId: Long) = deleteNative(realmId, key)

    override fun toModel(realmId: Long): Task {
        return Task(uuid = uuid!!).apply { populate(this, realmId, key) }
    }

    fun store(model: Task, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["title"] = model.title
        row["progress"] = model.progress
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Task, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.title = row.string("title") ?: ""
        // Progress is read back by enum name, so the stored string must match a constant or
        // Progress.valueOf throws IllegalArgumentException, and a missing value leaves the
        // constructor default.
        row.string("progress")?.let { model.progress = Progress.valueOf(it) }
    }
}
