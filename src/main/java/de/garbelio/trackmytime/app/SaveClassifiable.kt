/*
 * Passes the activity's container to RealmStorage.store for persistence.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

internal suspend fun saveClassifiable(task: BitsActivity) {
    RealmStorage.instance.store(task.container)
}
