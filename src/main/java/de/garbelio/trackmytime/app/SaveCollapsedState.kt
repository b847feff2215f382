/*
 * Returns the config list stored under the key "Collapsed-" followed by the item's uuid.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore
import de.garbelio.trackmytime.model.tracking.TrackingItem

suspend fun saveCollapsedState(item: TrackingItem) =
    ConfigStore.instance.getList("Collapsed-" + item.uuid)
