/*
 * Records where a coroutine was launched and attaches that stack to the coroutine's uncaught
 * exceptions. callSiteHandler captures a CallSiteThrowable at the moment it is called. If the
 * coroutine fails, the handler links that throwable as the innermost cause and passes the
 * exception to the thread's uncaught-exception handler.
 */
package app.sync

import java.util.LinkedList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object CoroutineErrorHandler {

    /**
     * For A caused by B caused by C, C receives callSite as its cause; if A has no cause, A itself
     * receives it.
     */
    private fun attachCallSite(exception: Throwable, callSite: CallSiteThrowable): Throwable {
        var rootCause = exception.cause
        while (rootCause?.cause != null) {
            rootCause = rootCause.cause
        }

        rootCause?.initCause(callSite) ?: exception.initCause(callSite)
        return exception
    }

    /**
     * The stack is recorded when the throwable is constructed, which is inside this object;
     * dropping those leading frames puts the launching caller's frame first.
     */
    private fun createCallSite(): CallSiteThrowable = CallSiteThrowable().apply {
        val frames = LinkedList(stackTrace.asList())
        val iterator = frames.iterator()
        // Drops the leading frames that belong to this handler and to the launcher
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (element.className != CoroutineErrorHandler::class.qualifiedName &&
                element.className != CoroutineLauncher::class.qualifiedName
            ) {
                break
            }
            iterator.remove()
        }

        stackTrace = frames.toTypedArray()
    }

    /**
     * Call this once per launch: the stored stack is the stack of this call, not of the later
     * failure.
     */
    fun callSiteHandler(): CoroutineExceptionHandler = StackTraceHandler(CoroutineExceptionHandler, createCallSite())


    // Reports uncaught exceptions with the launch site attached to their innermost cause
    private class StackTraceHandler(key: CoroutineContext.Key<*>, val callSite: CallSiteThrowable) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val  defaultExceptionHandler = Thread.currentThread()
            val  stackTraceException = CoroutineErrorHandler.attachCallSite(exception, callSite)
            (defaultExceptionHandler.uncaughtExceptionHandler ?: Thread.getDefaultUncaughtExceptionHandler())
                .uncaughtException(defaultExceptionHandler, stackTraceException)
        }
    }
}
