/*
 * Fills the activity's kit list from local storage or, in web mode, from the web API. Offline, it
 * also loads the favorites and drops any that no stored kit uses. Online, it sorts the downloaded
 * kits, maps them, and stores them in KitCache before copying them to the activity. A download or
 * mapping failure only logs and shows a toast. Offline, the result is retainAll's Boolean; online
 * it is Unit.
 */
package de.garbelio.trackmytime.app

import android.util.Log
import app.api.WebClient
import app.api.WebDtoMapper
import app.cleanup.ConfigStore
import app.cleanup.KitCache
import app.cleanup.KitRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.showToastRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.tag

class LoadKitsCoroutine(private val activity: KitsActivity) {
    suspend operator fun CoroutineScope.invoke(): Any {
        KitRepository.getBitsBoxKit()
        if (!activity.isWebMode) {
            // A missing stored set yields an empty favorites set rather than null.
            activity.favorites = HashSet(ConfigStore.getSet("kit_favorites") ?: emptyList())
            activity.kits = ArrayList(
                RealmStorage.query(
                    Kit::class,
                    RealmStorage.Condition("owned", value = activity.isOnlyOwn)
                        .and(RealmStorage.Condition("isBuildPlan", value = false))
                )
            )
            // favorites that are no stored kit's uuid are removed from the favorites
            val kitUuids = RealmStorage.findAll<Kit>().map { it.uuid }
            // The uuids come from every stored kit, not just the filtered query, so favorites of
            // unowned or build-plan kits survive; true means at least one favorite was removed.
            return activity.favorites.retainAll(kitUuids.toSet())
        } else {
            try {
                Log.d(tag(), "Performance log (loading kits): " + System.currentTimeMillis())
                // The BitsBox kit and nameless kits compare as null and go first; unlike
                // KitDisplayNameComparator, equal names get no uuid tie-break.
                val kits = WebClient.getApi().getKits(0)
                    ?.sortedWith { k1, k2 -> compareValues(if (k1.uuid != "BitsBox") k1.name else null, if (k2.uuid != "BitsBox") k2.name else null) }

                Log.d(tag(), "Performance log (decoding kits): " + System.currentTimeMillis())
                KitCache.kits = ArrayList(WebDtoMapper().toKits(kits))
                // A null uuid becomes an empty key and a null size becomes 0; if uuids repeat, the
                // last kit wins.
                KitCache.bitCache = kits?.associate { it.uuid.orEmpty() to (it.imageSizes ?: 0L) } ?: HashMap()
                KitCache.webKits = ArrayList(kits ?: emptyList())
                activity.kits = ArrayList(KitCache.kits)
            } catch (e: Exception) {
                Log.d(tag(), "Downloading kits failed", e)
                // The toast is posted on the main dispatcher because this coroutine may run off
                // the main thread.
                withContext(Dispatchers.Main) { showToastRes(R.string.web_error, activity, 1) }
            }
        }
        return Unit
    }
}
