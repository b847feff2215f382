/*
 * Stores the given category in RealmStorage, or the activity's current category when the given one
 * is null; invoke suspends.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionCategory

internal class SaveCategoryOrDefaultTask(
  private val category: CollectionCategory?,
  private val activity: CollectionsActivity) {
  suspend operator fun invoke() {
    RealmStorage.instance.store(category ?: activity.currentCategory)
  }
}
