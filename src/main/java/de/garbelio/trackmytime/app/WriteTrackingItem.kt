/*
 * Takes a TrackingItem and, when called as a function inside a coroutine, stores it with the
 * shared RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

class WriteTrackingItem(
    private val item: TrackingItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.store(item)
    }
}
