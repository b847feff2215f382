/*
 * Persists the given assembly through the shared Realm storage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

suspend fun saveAssemblyCoroutineX(assembly: Assembly) {
    RealmStorage.instance.store(assembly)
}
