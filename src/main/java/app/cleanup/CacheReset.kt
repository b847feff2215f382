package app.cleanup

import de.garbelio.trackmytime.storage.ModelCache

/**
 * Drops every cached model and value, so the next loads read the (restored) store again.
 */
object CacheReset {
    fun reset() {
        ModelCache.clearAll()
        ConfigStore.clear()
        PaletteHolder.clearPalette()
        KitRepository.reset()
        LibraryCache.reset()
    }
}
