package app.sync

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The handler captures the stack at launch, so an error report shows where the coroutine was
 * started rather than only where it failed.
 */
object CoroutineLauncher {
    /**
     * Launches a coroutine whose uncaught exceptions are reported together with
     * the stack trace of the place where it was launched.
     */
    fun CoroutineScope.launchWithCallSite(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launch(
        context = context + CoroutineErrorHandler.callSiteHandler(),
        start = start,
        block = block,
    )

    /** Launches block in scope, reporting uncaught exceptions with the launch site. */
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launchWithCallSite(block = block)
}
