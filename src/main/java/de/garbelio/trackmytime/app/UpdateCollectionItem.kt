/*
 * Captures a CollectionItem at construction; each suspend invoke passes that same item to the
 * shared RealmStorage store call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

class UpdateCollectionItem(
    private val item: CollectionItem
) {
    suspend operator fun invoke(){
        RealmStorage.Companion.instance.store(item)
    }
}
