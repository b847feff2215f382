/*
 * Holds a TrackingItem; invoking it suspends while the shared RealmStorage instance stores that
 * item.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

class CommitTrackingItem(private val item: TrackingItem) {

    suspend operator fun invoke() {
        RealmStorage.instance.store(item)
    }

}
