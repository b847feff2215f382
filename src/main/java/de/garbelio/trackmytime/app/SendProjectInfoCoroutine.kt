/*
 * Builds a project info message from the given tracking item and the activity's selected item,
 * then passes it to the service's syncProjectInfo.
 */
package de.garbelio.trackmytime.app

import app.sync.fromTrackingItem
import de.garbelio.fenmevik.common.messages.ProjectInfoMsg
import de.garbelio.trackmytime.model.tracking.TrackingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendProjectInfoCoroutine(private val activity: MainActivity, private val item: TrackingItem?) {
    suspend operator fun invoke() {
        // The service call runs off the caller's thread, in the context returned by
        // `Dispatchers.IO`.
        withContext(Dispatchers.IO) {
            activity.getService().syncProjectInfo(
                ProjectInfoMsg.fromTrackingItem(
                    item!!,
                    activity.getSelectedItem()
                )
            )
        }
    }
}
