/*
 * Waits two seconds, then shows the welcome screen if the activity reports that a sync is needed.
 */
package de.garbelio.trackmytime.app

import kotlinx.coroutines.delay

internal suspend fun MainActivity.delayedAutoSyncCoroutine() {
    // The delay suspends the coroutine without blocking the thread.
    delay(2000)
    if (needsSync()) {
        showWelcome()
    }
}
