/*
 * Writes the given bit via RealmStorage.store, suspending until it returns.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit

suspend fun saveBitTask(bit: Bit) {
    RealmStorage.store(bit)
}
