/*
 * Saves the image given to the constructor through RealmStorage when invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image

class SaveImage(private val image: Image) {
    suspend operator fun invoke() {
        RealmStorage.save(image)
    }
}
