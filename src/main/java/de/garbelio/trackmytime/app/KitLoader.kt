/*
 * Loads the kits that are neither build plans nor owned, sorted by name, while the activity shows
 * a locked, indeterminate progress indicator, then hands the list to the callback.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KitLoader(private val activity:KitActivity, private val callback: (List<Kit>) -> Unit){


    suspend fun load(){
        activity.showProgress(indeterminate=true,inputLocked = true)
        // The Realm query and the sort run on the IO dispatcher; hideProgress and the callback run
        // back on the caller's context once withContext returns.
        val results= withContext(Dispatchers.IO) {
            RealmStorage.instance.findAllWhere(
                Kit::class,
                RealmStorage.QueryFilter("isBuildPlan", value = false)
                    .and(RealmStorage.QueryFilter("owned", value = false))
            ).sortedWith(KitNameComparator())
        }
        activity.hideProgress()
        callback.invoke(results)
    }
}
