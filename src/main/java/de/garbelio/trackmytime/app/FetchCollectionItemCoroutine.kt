package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

/**
 * Loads the selected [CollectionItem] from storage for the current activity.
 */
internal class FetchCollectionItemCoroutine(private val activity: CollectionActivity) {
    suspend operator fun invoke(): Any? {
        val storage = RealmStorage
        // Matches on the "uuid" field against the activity's current item id; the result is
        // returned untyped as Any?.
        val filter = RealmStorage.QueryFilter("uuid", activity.collectionItemId)
        return storage.query(CollectionItem::class, filter)
    }
}
