/*
 * Invoking it stores the activity's highlightedCategory as it stands when the job runs.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

internal class SaveCurrentCategoryJob(private val activity: CollectionsActivity) : suspend () -> Unit {
    override suspend operator fun invoke() {
        RealmStorage.instance.store(activity.highlightedCategory)
    }
}
