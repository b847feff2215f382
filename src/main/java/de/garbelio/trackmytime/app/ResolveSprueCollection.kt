/*
 * Finds the activity's sprue collection by trying, in order, the stored one with the sprue id, the
 * cached kit's sprues in web mode, and the stored one referencing the kit id. If none is found, it
 * builds a new unnamed collection for the stored kit. It returns null when even the kit is absent.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.RealmStorage.QueryFilter
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import app.cleanup.KitCache

suspend fun LocatorActivity.resolveSprueCollection(): SprueCollection? {
    var existing = getSprueId()?.let {
        RealmStorage.instance
            .query(
                SprueCollection::class,
                filter = QueryFilter(
                    "uuid",
                    it
                )
            )
    }
    if (existing != null) {
        return existing
    }
    existing = if (webMode) {
        KitCache.instance.findKitByUuid(getKitId())?.sprues
    } else {
        null
    }
    if (existing != null) {
        return existing
    }
    existing = RealmStorage.instance.query(
        SprueCollection::class,
        filter = QueryFilter("kitRef", getKitId().orEmpty())
    )
    if (existing != null) {
        return existing
    }
    val kit = RealmStorage.instance.query(
        Kit::class,
        filter = QueryFilter("uuid", getKitId().orEmpty())
    )
    if (kit != null) {
        // The new collection is only returned, not stored here.
        return SprueCollection(null).apply {
            this.kit = kit
        }
    }
    return null
}
