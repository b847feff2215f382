/*
 * Persists the given task through the shared RealmStorage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.Task

suspend fun storeTask(task: Task) {
    RealmStorage.instance.store(task)
}
