/*
 * Persists the item to RealmStorage; ShowConstraintsSheetCoroutine runs it asynchronously after
 * the constraint settings change.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

internal class SaveItemAfterConstraintChange(private val item: CollectionItem) {
    suspend operator fun invoke() {
        RealmStorage.store(item)
    }
}
