/*
 * Persists the item to RealmStorage; it is launched asynchronously right after a stage status is
 * added.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

internal class SaveItemAfterStageAdd(private val item: CollectionItem) {
    suspend operator fun invoke() {
        RealmStorage.store(item)
    }
}
