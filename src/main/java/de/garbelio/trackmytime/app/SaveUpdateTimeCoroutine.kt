/*
 * Records the current time in milliseconds as the last update time.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

suspend fun MainActivity.SaveUpdateTimeCoroutine() {
    ConfigStore.setLong("lastUpdateTime", System.currentTimeMillis())
}
