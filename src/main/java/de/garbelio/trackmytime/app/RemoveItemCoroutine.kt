/*
 * Writes the given tracking item to Realm storage through store.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun MainActivity.RemoveItemCoroutine(item: TrackingItem) {
    RealmStorage.store(item)
}
