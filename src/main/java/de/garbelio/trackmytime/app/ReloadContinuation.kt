/*
 * Reloads the activity's tracking items by delegating to loadTrackingItems.
 */
package de.garbelio.trackmytime.app

internal suspend fun PaintInventoryActivity.reload() {
    loadTrackingItems()
}
