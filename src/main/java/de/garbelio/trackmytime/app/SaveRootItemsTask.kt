/*
 * Collects the root of each given item and stores each root once, since distinct drops repeats
 * when several items share a root.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun saveRootItems(items: ArrayList<TrackingItem>) {
    val rootItems: MutableList<TrackingItem?> = ArrayList<TrackingItem?>()
    for (item in items) rootItems.add(item.getRoot())
    RealmStorage.storeAll(rootItems.distinct())
}
