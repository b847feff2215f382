/*
 * Queues suspend work on an unlimited channel that one coroutine on the IO dispatcher drains, so
 * saves run one at a time in posting order.
 */
package persistence

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import android.util.Log

/**
 * Runs posted save work in the background, one after another in the order posted.
 */
object SaveQueue {
    private val queue = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            for (work in queue) {
                // A failing save is logged and the loop goes on with the next.
                try {
                    work()
                } catch (e: Exception) {
                    Log.e("SaveQueue", "Save failed", e)
                }
            }
        }
    }

    fun post(work: suspend () -> Unit) {
        queue.trySend(work)
    }
}
