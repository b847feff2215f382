package app.sync

/** Carries the stack of the place where a coroutine was launched, as the cause of its failure. */
class CallSiteThrowable : Throwable("Coroutine launched here")
