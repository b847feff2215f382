/*
 * Deletes the given image through RealmStorage when invoked from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image

/** Use-Case: Löscht ein [Image]. */
class DeleteImage(private val image: Image) {
    suspend operator fun invoke() {
        RealmStorage.instance.delete(image)
    }
}
