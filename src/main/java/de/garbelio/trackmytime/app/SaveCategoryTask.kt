/*
 * Stores the given collection category in the shared RealmStorage instance; invoke must be called
 * from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionCategory

internal class SaveCategoryTask(private val category: CollectionCategory) {
  suspend operator fun invoke() {
    RealmStorage.instance.store(category)
  }
}
