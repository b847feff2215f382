/*
 * Caches the palette named "MyColors". getOrLoadPalette blocks the caller to query it once and
 * uses a new container with that name when none is found. clearPalette drops the cache, so the
 * next call queries again.
 */
package app.cleanup

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import kotlinx.coroutines.runBlocking

object PaletteHolder {
    private var palette: PaletteRefContainer? = null
    fun clearPalette() {
        palette = null
    }

    fun getOrLoadPalette(): PaletteRefContainer {
        return palette ?: runBlocking {
            (RealmStorage.query(
                PaletteRefContainer::class,
                RealmStorage.QueryFilter(
                    "name",
                    "MyColors"
                )
            )
                ?: PaletteRefContainer("MyColors"))
                .also { palette = it }
        }
    }

    fun getCachedPalette() = palette
}
