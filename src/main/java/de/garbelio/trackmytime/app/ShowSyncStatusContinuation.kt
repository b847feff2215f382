/*
 * Stores isProjectMode in ConfigStore under the text of the inventory_last_updated string
 * resource, then reloads tracking items.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

internal suspend fun PaintInventoryActivity.showSyncStatus() {

    val newVal = R.string.inventory_last_updated.let {
        getString(it)
    }
    ConfigStore.setBoolean(
        newVal,
        isProjectMode,
    )
    loadTrackingItems()
}
