/*
 * Removes the given image through the shared RealmStorage instance each time this object is
 * invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image

class DeleteImageCoroutine(private val image: Image) {
    /**
     * deletes the image from the storage
     */
    operator suspend fun invoke() {
        RealmStorage.instance.delete(image)
    }
}
