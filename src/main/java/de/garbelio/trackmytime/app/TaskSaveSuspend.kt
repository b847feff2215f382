/*
 * Persists a task through RealmStorage.instance, calling save rather than store.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.Task

suspend fun taskSave(task : Task){
    RealmStorage.instance.save(task)

}
