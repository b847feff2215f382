/*
 * Deletes the given palette ref from Realm storage, and nothing is stored.
 */
package app.dialogs

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteRef

internal class SavePaletteRef(private val ref: PaletteRef) {
    suspend operator fun invoke() {
        RealmStorage.instance.delete(ref)
    }
}
