/*
 * Finds the activity's kit by kitId, in KitCache when isWeb is true and otherwise through a Realm
 * uuid query.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitCache
import app.cleanup.KitRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

suspend fun loadKitCoroutine(activity: BitsActivity): Kit? {
    KitRepository.instance.getBitsBoxKit()

    return (if (activity.isWeb)
        KitCache.instance.findKitByUuid(activity.kitId)
    else
        RealmStorage.instance.query(
            Kit::class,
            RealmStorage.QueryFilter("uuid", activity.kitId)
        ))?.apply {
        // With a null kit or no parent id, activity.assembly stays unchanged.
        activity.parentAssemblyId?.let {
            activity.assembly = findAssembly(it)
        }
    }
}
