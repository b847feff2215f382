/*
 * Stores one tracking item through RealmStorage, directly within the caller's coroutine rather
 * than in a separate launch.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

class StoreTrackingItemCoroutine(private val item: TrackingItem) {
    suspend operator fun invoke() {
        RealmStorage.instance.store(item)
    }
}
