/*
 * Stores the given bit via RealmStorage.store and does nothing more.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit

suspend fun syncBitTask(bit: Bit) {
    RealmStorage.store(bit)
}
