/*
 * Reads the stored last update time, or 0 if none was saved.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

suspend fun MainActivity.ReadUpdateTimeCoroutine(): Long {
    return ConfigStore.getLong("lastUpdateTime", 0L)
}
