/*
 * Saves a mutable copy of the activity's favorites as a list under the key kit_favorites.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

class SaveFavoritesTask(private val activity: KitsActivity) {
    suspend fun run() {
        val newValue: MutableList<String> = activity.favorites.toMutableList()
        ConfigStore.setList("kit_favorites", newValue)
    }
}
