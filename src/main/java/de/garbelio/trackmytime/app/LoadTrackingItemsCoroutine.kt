/*
 * Returns every stored tracking item from a single query on the shared storage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

internal suspend fun loadTrackingItemsCoroutine(): List<TrackingItem> {
    // The list is returned exactly as the storage gives it.
    return RealmStorage.instance.findAll(TrackingItem::class)
}
