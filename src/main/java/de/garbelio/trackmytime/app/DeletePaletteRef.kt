/*
 * Suspending helper that removes one palette reference through RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteRef

suspend fun deletePaletteRef(paletteRef: PaletteRef) {
    RealmStorage.delete(paletteRef)
}
