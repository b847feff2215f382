/*
 * Keeps a SessionActivity and, on each invoke, stores whichever trackingItem that activity holds
 * at that moment through RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

class SaveActiveTrackingItem(
    private val activity: SessionActivity,
) {
    suspend operator fun invoke() {
        RealmStorage.Companion.instance.store(
            activity.trackingItem
        )
    }
}
