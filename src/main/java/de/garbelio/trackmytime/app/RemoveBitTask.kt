/*
 * Persists the given bit through RealmStorage.store; it deletes nothing itself.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit

suspend fun removeBitTask(bit: Bit) {
    RealmStorage.store(bit)
}
