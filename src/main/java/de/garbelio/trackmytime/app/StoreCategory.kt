/*
 * Persists the given collection category through the shared RealmStorage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionCategory

suspend fun storeCategory(category: CollectionCategory) {
    RealmStorage.instance.store(category)
}
