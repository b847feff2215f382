/*
 * Holds one TrackingItem, fixed at construction, and stores it through the shared RealmStorage
 * instance each time it is invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

class StoreTrackingItem(
    private val item: TrackingItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.store(item)
    }
}
