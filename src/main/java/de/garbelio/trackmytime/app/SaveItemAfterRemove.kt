/*
 * Writes the given collection item back to RealmStorage when invoked and does nothing else.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

class SaveItemAfterRemove(private val item: CollectionItem) {
    suspend operator fun invoke() {
        RealmStorage.store(item)
    }
}
