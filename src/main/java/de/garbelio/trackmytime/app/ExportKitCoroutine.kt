/*
 * Suspending wrapper that returns the result of deep-copying one kit for the activity, typed only
 * as Any?.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Kit

class ExportKitCoroutine(private val kit: Kit, private val activity: KitsActivity) {
    suspend fun run(): Any? {
        return KitRepository.copyKitDeep(kit, activity)
    }
}
