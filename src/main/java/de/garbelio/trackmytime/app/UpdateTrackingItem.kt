/*
 * Captures a TrackingItem at construction; each suspend invoke passes that same item to
 * RealmStorage's store.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

class UpdateTrackingItem(private val item: TrackingItem) {

    suspend operator fun invoke() {
        RealmStorage.instance.store(item)
    }

}
