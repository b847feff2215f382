/*
 * Runs housekeeping, then loads the kit identified by itemId. Outside web mode it reads the kit
 * from local Realm storage. In web mode it uses the cache first and falls back to the web API.
 */
package de.garbelio.trackmytime.app

import app.api.WebClient
import app.api.WebDtoMapper
import app.cleanup.Housekeeping
import app.cleanup.KitCache
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

suspend fun KitActivity.loadKitCoroutine(): Kit? {
    Housekeeping.run()
    if (!this.isWebMode) {
        return RealmStorage.instance.queryFirst(Kit::class, RealmStorage.Filter("uuid", this.itemId))
    }
    return try {
        val cachedKit = KitCache.findKitByUuid(this.itemId)
        // A cached kit with no bits counts as a miss and is fetched again.
        if (cachedKit != null && cachedKit.bits.isNotEmpty()) {
            return cachedKit
        }
        // Underscores are removed from the id, and a null id is sent as an empty string.
        val webKit = WebClient.getApi().getKit(itemId?.replace("_", "") ?: "")
        try {
            WebDtoMapper().toKit(webKit)?.also {
                KitCache.updateKit(webKit, it)
            }
        } catch (e: Exception) {
            null
        }
    } catch (e: Exception) {
        null
    }
}
