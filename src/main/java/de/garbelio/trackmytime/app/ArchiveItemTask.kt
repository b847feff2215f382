/*
 * Deletes the given tracking item from RealmStorage through a suspend call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

private suspend fun archiveItem(item: TrackingItem) = RealmStorage.delete(item)
