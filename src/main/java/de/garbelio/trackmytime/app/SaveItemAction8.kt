/*
 * Writes the given collection item to the shared Realm storage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

suspend fun SaveItemAction8(item: CollectionItem) {
    RealmStorage.instance.store(item)
}
