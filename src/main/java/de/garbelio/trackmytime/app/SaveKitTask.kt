/*
 * Persists the given kit through RealmStorage.store, suspending until it returns.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

suspend fun saveKitTask(kit: Kit) {
    RealmStorage.store(kit)
}
