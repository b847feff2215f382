/*
 * Invoking it stores the activity's highlightedCategory, which is read when the job runs rather
 * than when it is created.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

internal class DeleteCurrentCategoryJob(private val activity: CollectionsActivity) : suspend () -> Unit {
    override suspend operator fun invoke() {
        RealmStorage.instance.store(activity.highlightedCategory)
    }
}
