/*
 * Writes both palette refs in a single storeAll call, with the first one listed before the second.
 */
package app.dialogs

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteRef

internal class SavePaletteRefPair(
    private val first: PaletteRef,
    private val second: PaletteRef
) {
    suspend operator fun invoke() {
        RealmStorage.instance.storeAll(listOf(first, second))
    }
}
