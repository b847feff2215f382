/*
 * Stores item.getRoot(), not the item itself, in the shared RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun rootSave(item : TrackingItem) {
    RealmStorage.instance.store(item.getRoot())
}
