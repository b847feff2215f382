/*
 * Reads the stored "collapsedSets" id list, treating a missing list as empty, and marks as
 * collapsed in the activity's paint sets view only those stash sets whose uuid appears in it.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore
import de.garbelio.trackmytime.model.inventory.PaintSetStash

class ApplyCollapsedSets(
    private val activity: PaintSetsActivity,
    private val stash: PaintSetStash
) {
    suspend operator fun invoke() {
        val sets = ConfigStore.instance.getList("collapsedSets") ?: emptyList<String>()
        (activity.binding<app.databinding.DrawerScreenBinding2>()
                .paintSetsView
                )
            .setCollapsed(stash.sets.filter { set ->
                sets.contains(set.uuid) })

    }
}
