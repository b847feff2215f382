package app.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Background task helpers.
 */
object Tasks {
    /** Runs the block to its end on the calling thread and returns its result. */
    fun <T> runSync(block: suspend CoroutineScope.() -> T): T = runBlocking { block() }
}
