/*
 * Writes every tracking item in the set to storage with one storeAll call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

internal suspend fun HashSet<TrackingItem>.saveItemsCoroutine() {
    // The set is copied to a list because storeAll is given a list.
    RealmStorage.instance.storeAll(this.toList())
}
