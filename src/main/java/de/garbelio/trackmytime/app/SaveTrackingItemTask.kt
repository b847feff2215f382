/*
 * Stores the given tracking item in the shared RealmStorage instance; invoke must be called from a
 * coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

internal class SaveTrackingItemTask(private val item: TrackingItem) {
  suspend operator fun invoke() {
    RealmStorage.instance.store(item)
  }
}
