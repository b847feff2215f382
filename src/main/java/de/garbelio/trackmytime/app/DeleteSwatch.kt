/*
 * Suspending helper that deletes one swatch by handing it to RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.swatches.Swatch

suspend fun deleteSwatch(swatch: Swatch) {
    RealmStorage.delete(swatch)
}
