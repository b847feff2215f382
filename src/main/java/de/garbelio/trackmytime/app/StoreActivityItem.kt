/*
 * Persists the activity's current tracking item through the RealmStorage singleton.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

suspend fun storeActivityItem(activity: SessionActivity) {
    RealmStorage.instance.store(activity.trackingItem)
}
