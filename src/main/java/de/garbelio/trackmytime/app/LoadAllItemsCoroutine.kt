/*
 * Refreshes the inventory holder, queries tracking items, then returns every collection item from
 * storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.tracking.TrackingItem
import app.cleanup.InventoryHolder

internal suspend fun loadAllItemsCoroutine(): List<CollectionItem> {
    // The refresh runs before any query, so the later storage reads happen after it.
    InventoryHolder.refresh()
    RealmStorage.instance.findAll(TrackingItem::class)
    // The return value comes only from this collection-item query.
    return RealmStorage.instance.findAll(CollectionItem::class)
}
