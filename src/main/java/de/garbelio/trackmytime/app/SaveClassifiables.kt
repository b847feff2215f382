/*
 * Stores a snapshot list of items through RealmStorage.storeAll, then passes itemsToRemove to
 * deleteAll, in that order.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Classifiable

internal suspend fun saveClassifiables(items: List<Classifiable>, itemsToRemove: ArrayList<Classifiable>) {
    RealmStorage.instance.storeAll(items.toList())
    RealmStorage.instance.deleteAll(itemsToRemove)
}
