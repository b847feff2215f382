/*
 * Stamps the update time, stores the given version as the shown hint, and returns the previous
 * value, or 0 if none.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore
import de.garbelio.trackmytime.web.response.VersionResponse

suspend fun MainActivity.UpdateHintCoroutine(version: VersionResponse): Int {
    ConfigStore.setLong("lastUpdateTime", System.currentTimeMillis())
    val lastVersionShown = ConfigStore.getInt("lastUpdateHintShown", 0)
    ConfigStore.setInt("lastUpdateHintShown", version.version)
    return lastVersionShown
}
