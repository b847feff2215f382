/*
 * Schedules a delayed stop of each work token, 90 minutes by default, which can be cancelled
 * before it runs. pendingTasks, guarded by lock, maps each token to its posted runnable so that
 * cancel can remove it from the scheduler.
 */
package schedule

import scheduling.RunnableScheduler
import work.storage.Launcher
import work.storage.WorkIdHolder
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TokenScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: Launcher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val lock = Any()
    private val pendingTasks = LinkedHashMap<WorkIdHolder, Runnable>()

    fun cancel(token: WorkIdHolder) {
        val runnable = synchronized(lock) { pendingTasks.remove(token) }
        if (runnable != null) {
            runnableScheduler.remove(runnable)
        }
    }

    fun schedule(token: WorkIdHolder) {
        val runnable = Runnable { runToken(this, token) }
        synchronized(lock) {
            // Scheduling the same token again replaces its map entry, so cancel removes only the
            // newest runnable.
            pendingTasks[token] = runnable
        }
        runnableScheduler.postDelayed(delayMillis, runnable)
    }

    companion object {
        private fun runToken(scheduler: TokenScheduler, token: WorkIdHolder) {
            scheduler.launcher.stop(token, 3)
        }
    }
}
