/*
 * Invoking it stores the activity's rootCategory, read at the moment the job runs.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

internal class SaveActiveCategoryJob(private val activity: CollectionsActivity) : suspend () -> Unit {
    override suspend operator fun invoke() {
        RealmStorage.instance.store(activity.rootCategory)
    }
}
