/*
 * Stores the collapsed sets' uuids as a list under the collapsedSets config key.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore
import de.garbelio.trackmytime.model.inventory.PaintSet

suspend fun saveCollapsedSets(paintSets: Set<PaintSet>) {
    ConfigStore.instance.setList("collapsedSets", paintSets.map { it.uuid })
}
