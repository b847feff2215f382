/*
 * On the IO dispatcher, hands the service's withProjectInfo a callback that makes the activity
 * sync its project.
 */
package de.garbelio.trackmytime.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceCallbackCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            activity.getService().withProjectInfo {
                refreshActivity(activity)
            }
        }
    }

    private fun refreshActivity(activity: MainActivity) {
        activity.syncProject()
    }

}
