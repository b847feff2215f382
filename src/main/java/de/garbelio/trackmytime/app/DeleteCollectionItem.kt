/*
 * Holds a CollectionItem and, when invoked from a coroutine, passes it to the shared RealmStorage
 * delete call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

class DeleteCollectionItem(
    private val item: CollectionItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.delete(item)
    }
}
