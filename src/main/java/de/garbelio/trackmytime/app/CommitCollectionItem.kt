/*
 * Holds a CollectionItem and, when invoked from a coroutine, passes it to the shared RealmStorage
 * store call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

class CommitCollectionItem(
    private val item: CollectionItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.store(item)
    }
}
