/*
 * Stores 842 as the last hint version and returns the earlier value, or 0 if unset.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

suspend fun MainActivity.VersionHintCoroutine(): Int {
    val lastShown = ConfigStore.getInt("lastVersionHintShown", 0)
    ConfigStore.setInt("lastVersionHintShown", 842)
    return lastShown
}
