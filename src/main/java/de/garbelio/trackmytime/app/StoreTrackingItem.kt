/*
 * Persists the given tracking item through the shared RealmStorage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun storeTrackingItem(item: TrackingItem) {
    RealmStorage.instance.store(item)
}
