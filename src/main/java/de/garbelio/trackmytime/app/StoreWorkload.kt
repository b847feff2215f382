/*
 * Deletes the workload attached to the given item through RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun storeWorkload(item: TrackingItem) {
    RealmStorage.instance.delete(item.workload)
}
