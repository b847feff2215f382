/*
 * Wraps one CollectionItem so that invoking the object, inside a coroutine, stores it via the
 * shared RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

class RecordCollectionItem(private val item: CollectionItem) {

    suspend operator fun invoke() {
        RealmStorage.instance.store(item)
    }

}
