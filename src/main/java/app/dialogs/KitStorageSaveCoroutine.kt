/*
 * Persists a single kit through the shared Realm storage instance.
 */
package app.dialogs

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

private suspend fun kitStorageSave(kit: Kit) {
    RealmStorage.instance.store(kit)
}
