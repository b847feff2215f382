/*
 * Stores the given tracking item using the shared RealmStorage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun storeTrackingItemTwo(item: TrackingItem) {
    RealmStorage.instance.store(item)
}
