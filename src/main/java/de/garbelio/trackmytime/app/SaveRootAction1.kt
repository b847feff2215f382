/*
 * Stores the item that getRoot returns for the given item, not the item itself.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun SaveRootAction1(item: TrackingItem) {
    RealmStorage.instance.store(item.getRoot())
}
