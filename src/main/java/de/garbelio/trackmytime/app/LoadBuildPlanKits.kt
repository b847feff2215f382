/*
 * Returns all kits from KitRepository, or, when buildPlansOnly is true, only stored Kit records
 * whose isBuildPlan field is true.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

suspend fun loadBuildPlanKits(buildPlansOnly: Boolean): List<Kit> {
    return if (!buildPlansOnly) KitRepository.getKits() else
        RealmStorage.findAllWhere(
            Kit::class, filter = RealmStorage.QueryFilter(
                field = "isBuildPlan", booleanValue = true
            )
        )
}
