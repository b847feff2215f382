package de.garbelio.trackmytime.app

import app.api.WebClient
import app.api.WebDtoMapper
import app.cleanup.ConfigStore
import app.cleanup.KitCache
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

class KitsActivity {
    internal class ImportKit {
        internal class Download(private val kit: Kit) {
            public suspend operator fun invoke(): Kit? {
                // The uuid is sent with every underscore removed, so a local id like "a_b_c" is
                // requested as "abc".
                val webKit = WebClient.getApi().downloadKit(
                    kit.getUuid().replace(
                        "_",
                        ""
                    )
                )
                // A kit the mapper cannot build yields null, and then nothing is cached or stored.
                val theKit = WebDtoMapper().toKit(webKit) ?: return null
                KitCache.updateKit(webKit, theKit)
                // Downloaded kits are marked editable and present locally before being written to
                // storage.
                theKit.setEditable(true)
                theKit.setHaveLocally(true)
                RealmStorage.store(theKit)
                // Sprues are stored in a separate call after the kit itself.
                RealmStorage.store(theKit.getSprues())
                return theKit
            }
        }
    }
    internal class SaveFavorites(private val activity: KitsActivity) {
        public suspend operator fun invoke() {
            // A snapshot of the favorites is taken before saving under "kit_favorites".
            val favs = activity.favorites.toList()
            ConfigStore.setList("kit_favorites", favs)
        }
    }
    internal class DeleteKit(private val kit: Kit) {
        public suspend operator fun invoke() {
            RealmStorage.delete(kit)
        }
    }


}
