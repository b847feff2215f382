/*
 * Shows the activity's progress indicator while the category is stored, and hides it once the
 * store call returns.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionCategory

suspend fun storeCategoryAndRefresh(activity: SessionActivity, category: CollectionCategory) {
    activity.showProgress(true, true)
    RealmStorage.instance.store(category)
    activity.hideProgress()
}
