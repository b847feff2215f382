/*
 * Calls makeKitUnowned in every case. It then returns null when the activity has no kit list, else
 * whether the kit was removed from it.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Kit

class RemoveKitCoroutine(private val kit: Kit, private val activity: KitsActivity) {
    suspend fun run(): Boolean? {
        KitRepository.makeKitUnowned(kit, activity)
        return activity.kits?.remove(kit)
    }
}
