/*
 * Keeps one CollectionItem; the invoke operator lets callers write PersistCollectionItem(item)()
 * to store it through RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

class PersistCollectionItem(
    private val item: CollectionItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.store(item)
    }
}
