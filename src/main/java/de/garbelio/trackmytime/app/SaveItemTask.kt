/*
 * Stores the given collection item in the shared RealmStorage instance; invoke must be called from
 * a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

internal class SaveItemTask(private val item: CollectionItem) {
  suspend operator fun invoke() {
    RealmStorage.instance.store(item)
  }
}
