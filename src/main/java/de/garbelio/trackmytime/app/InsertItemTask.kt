/*
 * Stores the given tracking item through RealmStorage as a public suspend function.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun insertItem(item: TrackingItem) = RealmStorage.store(item)
