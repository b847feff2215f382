/*
 * Stores either one collection item or the whole current category in RealmStorage, chosen by
 * whether an item was given.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionItem

internal class SaveItemOrCategoryTask(
  private val item: CollectionItem?,
  private val activity: CollectionsActivity
) {
  suspend operator fun invoke() {
    // With no item given, the activity's current category is stored instead, read when invoke
    // runs.
    if (item != null)
      RealmStorage.instance.store(item)
    else {
      val category = activity.currentCategory
      RealmStorage.instance.store(category)
    }
  }
}
