/*
 * Wraps a CollectionItem; invoking this object from a coroutine hands the item to RealmStorage's
 * shared store method.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

class SaveCollectionItem(
    private val item: CollectionItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.store(item)
    }
}
