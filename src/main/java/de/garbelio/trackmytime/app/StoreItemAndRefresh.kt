/*
 * Shows the activity's progress indicator before the tracking item is written, and hides it
 * afterwards.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun storeItemAndRefresh(activity: SessionActivity, item: TrackingItem) {
    activity.showProgress(true, true)
    RealmStorage.instance.store(item)
    activity.hideProgress()
}
