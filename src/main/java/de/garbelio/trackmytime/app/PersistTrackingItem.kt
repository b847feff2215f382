/*
 * Keeps one TrackingItem; calling the instance like a function suspends while RealmStorage's
 * shared instance stores it.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

class PersistTrackingItem(
    private val item: TrackingItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.store(item)
    }
}
