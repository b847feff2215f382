/*
 * Stores the activity's current category through RealmStorage when invoked from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

internal class SaveCategoryCoroutine(private val activity: CollectionActivity) {
    suspend operator fun invoke() {
        val category = activity.category
        RealmStorage.store(category)
    }
}
