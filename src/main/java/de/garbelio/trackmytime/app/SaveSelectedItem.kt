/*
 * Reads the activity's collectionItem when invoked, not when constructed, and stores it through
 * RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

internal class SaveSelectedItem(private val activity: CollectionActivity) {
    suspend operator fun invoke() {
        val item = activity.collectionItem
        RealmStorage.store(item)
    }
}
