/*
 * Stores the given string list in ConfigStore, keyed by the activity's current title text.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

internal suspend fun PaintInventoryActivity.saveList(list: List<String>) {
    ConfigStore.setList(titleText, list)
}
