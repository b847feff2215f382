/*
 * Stores the activity's current tracking item through RealmStorage when invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

class SyncSessionItem(private val activity: SessionActivity) {
    suspend operator fun invoke() {
        val item = activity.trackingItem
        RealmStorage.store(item)
    }
}
