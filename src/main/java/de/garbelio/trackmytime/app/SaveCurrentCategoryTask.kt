/*
 * Stores the activity's current category, read at call time, in RealmStorage from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

internal class SaveCurrentCategoryTask(private val activity: CollectionsActivity) {
  suspend operator fun invoke() {
    RealmStorage.instance.store(activity.currentCategory)
  }
}
