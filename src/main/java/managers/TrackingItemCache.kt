package managers

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage

/** Finds a tracking item by uuid: among the loaded items, else in storage (at any depth of its tree). */
object TrackingItemCache {
    fun find(uuid: String?): TrackingItem? {
        if (uuid == null) return null
        return TrackingItemStorage.getFromCache(uuid) ?: RealmStorage.runOnRealmSync {
            RealmStorage.findAll(TrackingItem::class).firstNotNullOfOrNull { it.findById(uuid) }
        }
    }
}
