/*
 * Suspending helper that persists the given swatch through RealmStorage's store call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.swatches.Swatch

suspend fun storeSwatch(currentBookSwatch: Swatch) {
    RealmStorage.store(currentBookSwatch)
}
