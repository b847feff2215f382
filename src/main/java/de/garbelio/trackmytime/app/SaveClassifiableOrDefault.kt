/*
 * Stores the activity's containerOf, or the bits-box kit from KitRepository when that is null.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import com.fenmevik.firestart.storage.RealmStorage

suspend fun saveClassifiableOrDefault(activity: BitsActivity) {
    val assembly = activity.containerOf ?: KitRepository.getBitsBoxKit()
    RealmStorage.store(assembly)
}
