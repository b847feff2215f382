/*
 * Runs the given callback directly in the caller's coroutine context, without switching
 * dispatchers.
 */
package de.garbelio.trackmytime.app

class RunCallbackCoroutine(private val action: () -> Unit) {
    suspend operator fun invoke() {
        action.invoke()
    }
}
