/*
 * Builds a flat list of tracking items sorted by order, with each item followed by all of its
 * children.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

internal suspend fun loadAllChildrenCoroutine(): MutableList<TrackingItem> {
    val r = RealmStorage.instance
    val all = r.findAll(TrackingItem::class)
    val result = mutableListOf<TrackingItem>()
    // Example: A (order 2) and B (order 1, child B1) give [B, B1, A].
    all.sortedBy { it.order }.forEach { item ->
        result.add(item)
        result.addAll(item.getAllChildren())
    }
    // A new mutable list is returned, separate from the one built above.
    return result.toMutableList()
}
