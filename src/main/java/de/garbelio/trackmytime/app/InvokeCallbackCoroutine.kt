/*
 * Runs a callback directly in the calling coroutine, with no change of dispatcher.
 */
package de.garbelio.trackmytime.app

/**
 * Because it is inline, the lambda's body is placed at the call site.
 */
internal suspend inline fun invokeCallbackCoroutine(callback: () -> Unit) {
    callback()
}
