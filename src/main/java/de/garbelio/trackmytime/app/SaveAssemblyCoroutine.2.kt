/*
 * Stores one assembly through the shared RealmStorage instance and returns its result.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

suspend fun saveAssemblyCoroutine(assembly: Assembly) =
    RealmStorage.instance.store(assembly)
