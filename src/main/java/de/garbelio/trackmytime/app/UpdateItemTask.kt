/*
 * Writes the given tracking item to RealmStorage with a store call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

private suspend fun updateItem(item: TrackingItem) = RealmStorage.store(item)
