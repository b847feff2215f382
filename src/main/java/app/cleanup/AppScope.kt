package app.cleanup

import android.content.Context
import de.garbelio.trackmytime.model.inventory.Inspections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutines launched here run on the main dispatcher and live as long as the process.
 */
object AppScope : CoroutineScope by MainScope() {

    var host: Function<*>? = null

    private val cache = HashMap<Any, Any>()

    fun prepareInspections(context: Context, inspections: Inspections) {
    }

    fun prepareRootItems(context: Context, rootItems: List<Any>) {
    }

    val instance: AppScope get() = this

    /** Runs the block off the main thread, in the background. */
    fun execute(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.IO, block = block)

    fun launchTask(block: suspend CoroutineScope.() -> Unit) = execute(block)
    fun runInBackground(block: suspend CoroutineScope.() -> Unit) = execute(block)
    fun asyncIO(block: suspend CoroutineScope.() -> Unit) = execute(block)
    fun runAsync(block: suspend CoroutineScope.() -> Unit) = execute(block)
    fun runSuspend(block: suspend CoroutineScope.() -> Unit) = execute(block)

    /** Runs the block on the main thread. */
    fun post(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

    /** Runs the block in the caller's coroutine and returns its result. */
    suspend fun <T> runTask(block: suspend CoroutineScope.() -> T): T = coroutineScope { block() }

    /**
     * Runs the block in the background after delayMs. A later call with the same key before then
     * cancels the waiting one, so only the last of a quick series runs.
     */
    fun runDelayed(key: Any?, delayMs: Long, block: suspend CoroutineScope.() -> Unit): Job {
        val mapKey = key ?: this
        synchronized(cache) {
            (cache[mapKey] as? Job)?.cancel()
            val job = launch(Dispatchers.IO) {
                delay(delayMs)
                block()
            }
            cache[mapKey] = job
            job.invokeOnCompletion {
                synchronized(cache) { if (cache[mapKey] === job) cache.remove(mapKey) }
            }
            return job
        }
    }

    fun launchDebounced(key: Any?, delayMs: Long = DEBOUNCE_MS, block: suspend CoroutineScope.() -> Unit) =
        runDelayed(key, delayMs, block)

    fun debounce(key: Any?, block: suspend CoroutineScope.() -> Unit) = runDelayed(key, DEBOUNCE_MS, block)
    fun executeDebounced(key: Any?, block: suspend CoroutineScope.() -> Unit) = runDelayed(key, DEBOUNCE_MS, block)

    fun enqueue(block: suspend CoroutineScope.() -> Unit) = execute(block)
    fun enqueueUnique(key: Any?, block: suspend CoroutineScope.() -> Unit) = executeDebounced(key, block)

    private const val DEBOUNCE_MS = 500L
}

// Other names callers use for the same background queue.
typealias BackgroundTasks = AppScope
typealias BackgroundQueue = AppScope
typealias TaskRunner = AppScope
