/*
 * Loads kits for a list that may be limited to build plans: the flag set at construction decides
 * whether every kit comes from the repository or only kits stored with isBuildPlan true are
 * queried from Realm storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit
import app.cleanup.KitRepository

class BuildPlanKitLoader(private val buildPlansOnly:Boolean) {

    suspend fun load():List<Kit>{
        return if (!buildPlansOnly) {
            KitRepository.instance.getKits()
        }else{
            RealmStorage.instance.findAllWhere(Kit::class, RealmStorage.QueryFilter("isBuildPlan", value = true))
        }
    }
}
