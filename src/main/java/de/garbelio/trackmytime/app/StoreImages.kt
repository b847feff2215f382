/*
 * Suspending helper that persists a whole list of images with one storeAll call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import java.util.ArrayList

suspend fun storeImages(images: ArrayList<Image>) {
    RealmStorage.storeAll(images)
}
