/*
 * Stores the given tracking item itself through the shared Realm storage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun SaveRootAction2(item: TrackingItem) {
    RealmStorage.instance.store(item)
}
