/*
 * Suspending helper that persists a single image through RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image

suspend fun storeImage(image: Image) {
    RealmStorage.store(image)
}
