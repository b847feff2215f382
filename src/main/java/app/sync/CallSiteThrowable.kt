package app.sync

/**
 * Carries the stack of the place where a coroutine was launched; attached as the innermost cause
 * of the coroutine's uncaught exception.
 */
class CallSiteThrowable : Throwable("Coroutine launched here")
