/*
 * Fills the activity's categories with every stored TrackingItem, makes sure a root
 * CollectionCategory exists and selects it, then resolves the activity's tracking item by uuid.
 */
package de.garbelio.trackmytime.app

import data.TrackingItemLookup
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.tracking.TrackingItem
import java.util.Date

suspend fun loadRootTrackingItem(activity: SessionActivity): TrackingItem? {
    val resultItems = RealmStorage.instance.findAll(TrackingItem::class)
    activity.categories = resultItems.toList()
    var result = RealmStorage.instance.query(CollectionCategory::class, RealmStorage.QueryFilter("uuid", "root"))
    // When no category with uuid "root" is stored, one is created and stored, so later loads find
    // it.
    if (result == null) {
        result = CollectionCategory("root", Date(), "root")
        RealmStorage.instance.store(result)
    }
    activity.currentCategory = result
    // The in-memory lookup is tried first, and storage is queried only when it has no match; null
    // is returned if neither knows the uuid.
    val item = TrackingItemLookup.instance.find(activity.trackingItemUuid)
    if (item != null) {
        return item
    }
    return RealmStorage.instance.query(TrackingItem::class, RealmStorage.QueryFilter("uuid", activity.trackingItemUuid))
}
