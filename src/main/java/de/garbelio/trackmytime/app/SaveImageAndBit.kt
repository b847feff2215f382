/*
 * Deletes the image record first, then stores the bit; if the delete throws, the store never runs.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.common.Image

suspend fun saveImageAndBit(image: Image, bit: Bit) {
    RealmStorage.delete(image)
    RealmStorage.store(bit)
}
