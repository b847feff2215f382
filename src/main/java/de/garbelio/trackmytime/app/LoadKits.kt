/*
 * Loads kits either from RealmStorage, keeping only those whose isBuildPlan and owned fields are
 * both false, or from KitRepository, then returns them sorted by KitComparator.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

class LoadKits(private val filterBuildPlans: Boolean) {

	suspend operator fun invoke(): List<Kit> {
		val kits = when {
			filterBuildPlans -> {
				val f1 = RealmStorage.QueryFilter("isBuildPlan", value = false)
				val f2 = RealmStorage.QueryFilter("owned", value = false)
				// Both conditions must hold, since the two filters are joined with and.
				val filter = f1.and(f2)
				RealmStorage.instance.findAllWhere(Kit::class, filter)
			}
			else -> KitRepository.instance.getKits()
		}
		return kits.sortedWith(KitComparator())
	}
}
